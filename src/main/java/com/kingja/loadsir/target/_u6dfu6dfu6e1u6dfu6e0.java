package com.kingja.loadsir.target;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6e1u6dfu6e0 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۣ۟۠۠ۧ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }
}
