package androidx.core.animation;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e1u6e6u6e2u6e5 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۤ۠ۨۨ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    /** Returns the text as it stands, undecoded. */
    public static String _ۤۡ۟۟(String text) {
        return text;
    }
}
