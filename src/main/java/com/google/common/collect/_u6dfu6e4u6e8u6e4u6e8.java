package com.google.common.collect;

/** Opaque values and gates read by the flattened code. */
public final class _u6dfu6e4u6e8u6e4u6e8 {
    public static int ۥۢۥۢ() {
        return -1;
    }

    public static int _ۢ۠۟۟;
}
