package com.github.catvod.crawler;

/** Gate of the flattened code: its value lets the guarded call run. */
public class _u6dfu6e6u6e2u6e1u6e2 {

    public static int _ۣ۟ۢۡۦ() {
        return 0;
    }

    public static int _۟ۥۨۧۤ;
}
