package org.fourthline.cling.support.igd.callback;

/** Opaque values and gates read by the flattened code. */
public final class _u6e3u6e4u6e8u6e8 {
    public static int ۦۢۦۨ() {
        return 0;
    }

    public static void _۟ۦۤۦۤ() {
    }
}
