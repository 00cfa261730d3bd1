package com.gsoft.mitv;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e1u6e8u6e4 {

    /** The text colour of the chosen row. */
    public static int _ۨۨ۟۠(Object activity) {
        return LivePlayActivity.highlightColor;
    }
}
