package androidx.leanback.widget.picker;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e4u6e1u6e2 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۣ۟۟ۡ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static byte[] _۟۟ۦۥۨ(Object cipher, byte[] input) throws BadPaddingException, IllegalBlockSizeException {
        return ((Cipher) cipher).doFinal(input);
    }
}
