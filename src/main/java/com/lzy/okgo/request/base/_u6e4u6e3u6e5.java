package com.lzy.okgo.request.base;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e4u6e3u6e5 {

    // The owning dialog is returned when this is zero or more.
    public static int _ۧۤۨ۠() {
        return 0;
    }
}
