package com.bumptech.glide.load.data;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e3u6dfu6e2u6e6 {

    public static int _ۣ۟۟ۢۡ(Object value) {
        return ((Integer) value).intValue();
    }
}
