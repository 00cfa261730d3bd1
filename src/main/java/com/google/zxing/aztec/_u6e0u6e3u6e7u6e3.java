package com.google.zxing.aztec;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e3u6e7u6e3 {

    // The guarded path is taken when this is above 0.
    public static int _۟ۢۧۧۦ() {
        return 1;
    }
}
