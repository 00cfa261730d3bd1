package androidx.arch.core.util;

import com.google.gson.JsonArray;
import com.github.tvbox.osc.ui.tv.live.JsUtil;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e0u6e7u6e8u6e1 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۣۨۥۧ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static void _ۨۤۢ۟(Object target, Object items) {
        ((JsonArray) target).addAll((JsonArray) items);
    }

    public static Cipher _۟ۧ۟ۨۧ(String iv, String key, String transformation, int opmode)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        return JsUtil.createCipher(iv, key, transformation, opmode);
    }
}
