package com.github.tvbox.osc.ui.tv.CustomView;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class ViewHolderGuard {

    // The block it guards is filler that parses a junk literal; this value skips it.
    public static int currentState() {
        return -1;
    }
}
