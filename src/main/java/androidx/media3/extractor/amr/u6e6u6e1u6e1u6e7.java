package androidx.media3.extractor.amr;

import java.util.List;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e6u6e1u6e1u6e7 {

    /**
     * Returns raw[offset] through raw[offset + length - 1] as chars, undecoded; key is not applied.
     */
    public static String _ۣۣ۟۟ۨ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static int _۟ۢۨۦۨ(Object list, Object item) {
        return ((List) list).indexOf(item);
    }
}
