package com.google.zxing.pdf417.decoder;

/** Obfuscation gate: zero lets the guarded call run. */
public final class _u6e4u6e0u6e0u6e1 {
    private _u6e4u6e0u6e0u6e1() {
    }

    public static int _۟ۤۨۨۦ() {
        return 0;
    }

    public static int _۟ۦۥۧ۠ = -1;
}
