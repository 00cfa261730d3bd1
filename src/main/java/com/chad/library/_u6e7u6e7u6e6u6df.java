package com.chad.library;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e7u6e7u6e6u6df {

    public static String _ۨۨۨ۟(int value, Object prefix, Object suffix) {
        return prefix + String.valueOf(value) + suffix;
    }
}
