package com.gsoft.mitv;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e8u6e1u6e4u6df {

    public static int _ۢ۟ۧۢ() {
        return 0;
    }
}
