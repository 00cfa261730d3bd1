package com.google.androidx.media3.exoplayer.ext.okhttp;

import com.github.tvbox.osc.ui.dialog.LiveHeadersDialog;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

import java.security.NoSuchAlgorithmException;
import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e4u6e6u6e5u6e6 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۟ۦۨۤۥ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static Cipher _ۨۥ۠ۨ(String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return Cipher.getInstance(transformation);
    }

    public static CustomRecyclerView _ۣۡ۠۟(Object dialog) {
        return ((LiveHeadersDialog) dialog).recyclerView;
    }
}
