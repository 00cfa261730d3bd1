package org.fourthline.cling.support.shared.log.impl;

/** Opaque values and gates read by the flattened code. */
public final class _u6dfu6e8u6e2u6e8 {
    public static int _۟۟ۧۨ() {
        return 0;
    }

    public static int _۟ۧۡ۟ = 0;
}
