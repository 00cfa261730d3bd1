package com.chad.library.adapter.base.loadmore;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6e0u6e1u6e1 {

    public static String _۟ۥۡۤۧ(Object error) {
        return ((Throwable) error).getMessage();
    }
}
