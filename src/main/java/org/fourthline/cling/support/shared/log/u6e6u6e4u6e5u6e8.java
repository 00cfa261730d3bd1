package org.fourthline.cling.support.shared.log;

/** Opaque values and gates read by the flattened code. */
public final class u6e6u6e4u6e5u6e8 {
    public static int _۠ۡۨۨ() {
        return -1;
    }

    public static int _ۧ۟ۢ;

    public static int _۟۟۟۟ۥ(String key) {
        return key.hashCode();
    }
}
