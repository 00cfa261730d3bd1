package com.sun.jna.ptr;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6dfu6e5u6df {

    public static int _۟ۡۡۨ۟() {
        return -1;
    }
}
