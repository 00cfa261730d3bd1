package com.sun.jna.ptr;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6dfu6e5u6df {

    public static int _۟ۡۡۨ۟() {
        return -1;
    }

    /** The running live screen, or null when there is none. */
    public static Object _۟ۥۣۤۧ() {
        return LivePlayActivity.instance;
    }
}
