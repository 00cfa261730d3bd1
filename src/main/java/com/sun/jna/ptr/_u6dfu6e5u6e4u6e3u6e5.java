package com.sun.jna.ptr;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e5u6e4u6e3u6e5 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۤ۠ۥۢ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }


    // The guarded path is taken when this is at most 0.
    public static int _۟ۡۦ۠ۡ() {
        return 0;
    }
}
