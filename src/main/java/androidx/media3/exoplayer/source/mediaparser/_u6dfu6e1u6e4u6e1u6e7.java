package androidx.media3.exoplayer.source.mediaparser;

import java.util.Map;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e1u6e4u6e1u6e7 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۟ۡۦۣۧ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static void _ۢۤۥۡ(Object map) {
        ((Map) map).clear();
    }
}
