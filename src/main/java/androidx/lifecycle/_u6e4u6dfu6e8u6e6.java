package androidx.lifecycle;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e4u6dfu6e8u6e6 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String ۦۡۡۨ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    /** The value stored under the track flag: the chosen track marks its row. */
    public static Boolean _ۨ۠۠() {
        return Boolean.TRUE;
    }
}
