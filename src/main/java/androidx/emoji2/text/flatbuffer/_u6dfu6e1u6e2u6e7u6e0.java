package androidx.emoji2.text.flatbuffer;

import java.util.List;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e1u6e2u6e7u6e0 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۟ۦۥۦۧ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static boolean _ۣۨۢۨ(Object list, Object item) {
        return ((List) list).add(item);
    }
}
