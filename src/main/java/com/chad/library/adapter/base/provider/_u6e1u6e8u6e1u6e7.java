package com.chad.library.adapter.base.provider;

import android.content.Context;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e1u6e8u6e1u6e7 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۟۟۠ۥۥ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static Object _۟ۦ۟ۨ(Object context, Object name) {
        return ((Context) context).getSystemService((String) name);
    }
}
