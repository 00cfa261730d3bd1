package com.google.zxing.maxicode.decoder;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e0u6e3u6e3u6e4 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String ۥۣۤۨ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }


    // The guarded path is taken when this is at least 0.
    public static int _ۧ۠ۡۢ() {
        return 0;
    }
}
