package com.east.android.zlive;

/** Opaque values and gates read by the flattened code. */
public final class _u6dfu6e7u6e1u6dfu6e4 {
    public static int _۠ۦۣ() {
        return -1;
    }
}
