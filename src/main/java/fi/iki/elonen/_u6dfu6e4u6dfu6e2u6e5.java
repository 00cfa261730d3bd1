package fi.iki.elonen;

/** Outlined helper: a table slice. */
public class _u6dfu6e4u6dfu6e2u6e5 {
    /** Returns the slice of the table as it stands, undecoded. */
    public static String _۟۠۠ۢ(short[] table, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) table[offset + i];
        }
        return new String(chars);
    }
}
