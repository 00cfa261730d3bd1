package org.fourthline.cling.support.model.item;

/** Opaque values and gates read by the flattened code. */
public final class _u6e1u6e8u6df {
    public static int _ۨۨۥۦ() {
        return 0;
    }

    public static int ۥۤۨۦ(String key) {
        return key.hashCode();
    }

    public static int ۦ۟ۦۤ = 0;
}
