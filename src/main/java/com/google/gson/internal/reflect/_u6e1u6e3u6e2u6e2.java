package com.google.gson.internal.reflect;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e1u6e3u6e2u6e2 {

    // Second key of the icon id; its hash 0 leaves the first result as it is.
    public static Integer _۟ۥۦ۠ۤ() {
        return 0;
    }
}
