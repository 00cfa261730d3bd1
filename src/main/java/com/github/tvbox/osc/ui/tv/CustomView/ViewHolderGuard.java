package com.github.tvbox.osc.ui.tv.CustomView;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class ViewHolderGuard {

    // The guarded path is taken when this is at least 0.
    public static int currentState() {
        return 0;
    }
}
