package com.google.common.base;

/** Gate of the flattened code: its value lets the guarded call run. */
public class u6e5u6e3u6e3u6e7 {

    public static int ۦۨ۟۟() {
        return 0;
    }

}
