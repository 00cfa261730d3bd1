package org.fourthline.cling.model;

/** Opaque values and gates read by the flattened code. */
public final class _u6e3u6e7u6e5u6e5 {
    public static int _ۤۤۥۢ() {
        return -1;
    }

    public static int ۥۢۥۨ = 0;
}
