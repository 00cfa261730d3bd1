package androidx.media3.extractor.heif;

import java.io.UnsupportedEncodingException;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e3u6e1u6e5u6e8 {

    public static byte[] _ۣ۟ۢۡۤ(Object text, Object charsetName) throws UnsupportedEncodingException {
        return ((String) text).getBytes((String) charsetName);
    }
}
