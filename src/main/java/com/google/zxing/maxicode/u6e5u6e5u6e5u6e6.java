package com.google.zxing.maxicode;

/** Opaque values and gates read by the flattened code. */
public final class u6e5u6e5u6e5u6e6 {
    public static int _۟ۤۥۨۡ() {
        return 1;
    }

    public static int _ۢ۟ۡۦ = 0;
}
