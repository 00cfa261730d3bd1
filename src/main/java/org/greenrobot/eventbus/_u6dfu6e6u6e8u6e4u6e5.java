package org.greenrobot.eventbus;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e6u6e8u6e4u6e5 {

    // The guarded path is taken when this is at most 0.
    public static int _ۣۣۡۤ() {
        return 0;
    }
}
