package com.tencent.smtt.utils;

/** Opaque values and gates read by the flattened code. */
public final class _u6dfu6e7u6e4u6dfu6e8 {
    public static int _ۣۢ۠ۨ() {
        return 0;
    }
}
