package com.kingja.loadsir.target;

import com.google.gson.Gson;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e7u6e4u6e8u6e7 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _۟۠ۨۥ۟(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static Object _۟ۤۡۧۢ(Object gson, Object json, Class type) {
        return ((Gson) gson).fromJson((String) json, type);
    }

    public static StringBuilder _۟ۤۦۥۧ(Object builder, Object value) {
        return ((StringBuilder) builder).append(value);
    }
}
