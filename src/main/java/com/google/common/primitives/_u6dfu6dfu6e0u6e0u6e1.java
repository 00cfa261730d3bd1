package com.google.common.primitives;

/** Opaque values and gates read by the flattened code. */
public final class _u6dfu6dfu6e0u6e0u6e1 {
    public static int _۟ۥۥۣۣ() {
        return 0;
    }
}
