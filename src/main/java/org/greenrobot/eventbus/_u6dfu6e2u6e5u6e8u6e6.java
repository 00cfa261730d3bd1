package org.greenrobot.eventbus;

/** Opaque values and gates read by the flattened code. */
public final class _u6dfu6e2u6e5u6e8u6e6 {
    public static int _ۣۢ۟۟() {
        return -1;
    }

    public static int _۟ۢۦۤ = 0;
}
