package com.google.zxing.pdf417.decoder;

/** Gates of the flattened startup code. */
public final class _u6dfu6e5u6e6u6e1u6e7 {

    public static int _۟۠ۦ۠ۤ = 1;
}
