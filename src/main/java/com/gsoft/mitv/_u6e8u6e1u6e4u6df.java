package com.gsoft.mitv;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e8u6e1u6e4u6df {

    public static int _ۢ۟ۧۢ() {
        return 0;
    }

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۨۤۥۨ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }
}
