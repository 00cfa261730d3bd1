package com.forcetech.android;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e2u6dfu6e1u6e2 {

    public static int _ۡ۟ۢۥ(Object value) {
        return (Integer) value;
    }
}
