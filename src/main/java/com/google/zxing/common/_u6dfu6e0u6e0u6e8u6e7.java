package com.google.zxing.common;

/** No-op side calls of the flattened startup code. */
public final class _u6dfu6e0u6e0u6e8u6e7 {

    public static void _ۤۦۣۧ() {
    }
}
