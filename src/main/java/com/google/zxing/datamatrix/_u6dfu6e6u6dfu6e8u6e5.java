package com.google.zxing.datamatrix;

/** Gates, state resolvers and no-op side calls of the flattened startup code. */
public final class _u6dfu6e6u6dfu6e8u6e5 {

    public static int _۟ۥۥۥۨ(String key) {
        return key.hashCode();
    }

    public static int _۟ۤ۟۟ۧ = 0;

    public static void _ۣ۟۠() {
    }
}
