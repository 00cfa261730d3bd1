package com.google.zxing.pdf417.decoder;

/** Opaque values and gates read by the flattened code. */
public final class _u6e2u6e4u6e3u6e4 {
    public static int _ۧۡۦۦ() {
        return 0;
    }

    public static int _ۨۡۦۢ(String key) {
        return key.hashCode();
    }
}
