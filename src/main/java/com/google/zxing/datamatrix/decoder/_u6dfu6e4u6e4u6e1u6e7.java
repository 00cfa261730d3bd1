package com.google.zxing.datamatrix.decoder;

/** Gates of the flattened startup code. */
public final class _u6dfu6e4u6e4u6e1u6e7 {

    public static int _۟ۤۨۧ۠ = -1;

    public static int _ۡ۠ۢۧ() {
        return 1;
    }
}
