package com.sun.jna;

/**
 * Gate read before the fragment-flag read; a positive value lets the read run.
 */
public class _u6dfu6e7u6e7u6e5 {

    public static int _ۣ۠ۧۦ() {
        return 1;
    }
}
