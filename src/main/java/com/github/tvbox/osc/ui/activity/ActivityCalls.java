package com.github.tvbox.osc.ui.activity;

import android.view.View;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class ActivityCalls {

    public static void setFlag(Object view, boolean value) {
        ((View) view).setHorizontalScrollBarEnabled(value);
    }

    /** Gate: negative, so the calls it guards run. */
    public static int check() {
        return -1;
    }
}
