package com.google.zxing.pdf417.encoder;

/** Opaque values and gates read by the flattened code. */
public final class _u6dfu6e7u6e7u6e8 {
    public static int _ۣۤۨ۠() {
        return -1;
    }
}
