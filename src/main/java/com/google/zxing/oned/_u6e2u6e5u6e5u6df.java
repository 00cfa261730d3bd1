package com.google.zxing.oned;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e2u6e5u6e5u6df {

    // The guarded path is taken when this is at most 0.
    public static int _ۣۤ۠۟() {
        return 0;
    }
}
