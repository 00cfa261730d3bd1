package androidx.arch.core;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e5u6e3u6e2u6e6 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String ۥۣۦۥ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static boolean _۟۠ۦ۟(Object left, Object right) {
        return ((String) left).equals(right);
    }
}
