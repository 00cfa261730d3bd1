package com.google.zxing.datamatrix.detector;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e6u6e2u6e6 {

    /** Second layout key of a settings group row; its hash 0 leaves the first key's result as is. */
    public static Object _ۡۨ۟ۧ() {
        return Integer.valueOf(0);
    }
}
