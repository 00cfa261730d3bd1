package com.sun.jna.internal;

/** Opaque values and gates read by the flattened code. */
public final class _u6dfu6e5u6e5u6e7u6df {
    public static int _۟ۢۨۦ۠() {
        return -1;
    }

    public static int _ۣۣ۟ۧ = 0;
}
