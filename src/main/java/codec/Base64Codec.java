package codec;

import android.util.Base64;

/**
 * Base64 text to bytes.
 */
public class Base64Codec {

    public static byte[] decode(String text, int flags) {
        return Base64.decode(text, flags);
    }
}
