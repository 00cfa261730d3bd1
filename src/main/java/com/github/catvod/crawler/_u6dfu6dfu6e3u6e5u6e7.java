package com.github.catvod.crawler;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6e3u6e5u6e7 {

    public static int ۥۣۣۧ() {
        return -1;
    }
}
