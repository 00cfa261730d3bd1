package com.google.zxing.datamatrix.detector;

/** State resolvers of the flattened startup code. */
public final class _u6dfu6e4u6e5u6e5 {

    public static int _۟ۤۦۡۧ(String key) {
        return key.hashCode();
    }
}
