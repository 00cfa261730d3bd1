package com.google.common.primitives;

import android.view.View;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e2u6e1u6e1u6e8 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۟ۥۢۥۨ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static Object _۟ۥۣۣ۟(Object view) {
        return ((View) view).getTag();
    }
}
