package com.bumptech.glide.load;

import android.widget.TextView;
import com.github.tvbox.osc.ui.dialog.LiveUrlDialog;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6e8u6e8u6e7 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۣ۟ۧۢۧ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static TextView _ۣۢۡۡ(Object dialog) {
        return ((LiveUrlDialog) dialog).nameEdit;
    }
}
