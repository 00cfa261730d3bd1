package com.google.zxing.common.reedsolomon;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e2u6e2u6e8u6e4 {

    // The guarded path is taken when this is above 0.
    public static int _۟ۧۡۢۥ() {
        return 1;
    }
}
