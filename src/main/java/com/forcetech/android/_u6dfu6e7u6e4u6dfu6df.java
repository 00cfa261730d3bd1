package com.forcetech.android;

/** Gate of the flattened code: its value lets the guarded call run. */
public class _u6dfu6e7u6e4u6dfu6df {

    public static int ۥۢ۟ۥ() {
        return 1;
    }

    public static int ۥۣۡۤ(String key) {
        return key.hashCode();
    }

    public static int _۟ۢۦۣۢ = 0;
}
