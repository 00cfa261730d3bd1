/*
 * Casts untyped arguments to Gson or StringBuilder, then serialises a value or appends two
 * strings.
 */
package com.google.zxing.pdf417.detector;

import com.google.gson.Gson;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e6u6e6u6e6u6e6 {

    public static String _۟ۡۢ۟۠(Object gson, Object value) {
        return ((Gson) gson).toJson(value);
    }

    public static String _ۨۧۤۥ(Object builder, String first, String second) {
        // The result includes any text the builder already held, and the appends stay in it.
        StringBuilder sb = (StringBuilder) builder;
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }
}
