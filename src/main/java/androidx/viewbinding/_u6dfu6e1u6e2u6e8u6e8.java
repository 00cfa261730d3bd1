package androidx.viewbinding;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e1u6e2u6e8u6e8 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String ۦۢۥۤ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static int _۟ۤۢۤۧ(Object text, Object part) {
        return ((String) text).indexOf((String) part);
    }
}
