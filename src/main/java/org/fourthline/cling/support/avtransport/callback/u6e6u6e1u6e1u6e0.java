package org.fourthline.cling.support.avtransport.callback;

/** Opaque values and gates read by the flattened code. */
public final class u6e6u6e1u6e1u6e0 {
    public static int _۠۠ۢۡ() {
        return 0;
    }

    public static int _۟ۤۧۢ۟ = 779;
}
