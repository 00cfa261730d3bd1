package com.google.gson.internal.reflect;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e5u6e6u6e7u6e0 {

    // The block it guards is filler that parses a junk literal; this value skips it.
    public static int _۟ۦۣ۠ۡ() {
        return 1;
    }
}
