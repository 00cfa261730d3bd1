package com.bumptech.glide;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6e2u6e7u6e1 {

    // The guarded path is taken when this is above 0.
    public static int _ۣۢۧ۠() {
        return 1;
    }
}
