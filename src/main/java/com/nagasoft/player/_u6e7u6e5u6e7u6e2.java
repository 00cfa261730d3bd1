package com.nagasoft.player;

/** Gate of the flattened code: its value lets the guarded call run. */
public class _u6e7u6e5u6e7u6e2 {

    public static int ۦ۠ۨ۠() {
        return 0;
    }

    public static int _۟ۤ۟۠ۢ = 0;
}
