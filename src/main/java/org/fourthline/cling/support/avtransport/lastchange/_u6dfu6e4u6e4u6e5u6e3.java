package org.fourthline.cling.support.avtransport.lastchange;

/** Opaque values and gates read by the flattened code. */
public final class _u6dfu6e4u6e4u6e5u6e3 {
    public static int ۥ۠ۡۢ() {
        return -1;
    }

    public static int _۟۠ۤۨۦ = 74;
}
