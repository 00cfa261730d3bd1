package com.google.zxing.qrcode;

/** Opaque values and gates read by the flattened code. */
public final class _u6e2u6e0u6e4u6e2 {
    public static int _ۣۤۤۤ() {
        return 0;
    }
}
