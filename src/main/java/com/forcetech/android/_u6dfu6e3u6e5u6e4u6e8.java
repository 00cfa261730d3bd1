package com.forcetech.android;

/** Opaque values and gates read by the flattened code. */
public final class _u6dfu6e3u6e5u6e4u6e8 {
    public static int _ۨۦۨۥ() {
        return 0;
    }

    public static int _۟ۦۥۣۣ = 1;
}
