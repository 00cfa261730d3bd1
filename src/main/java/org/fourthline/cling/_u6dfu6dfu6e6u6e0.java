package org.fourthline.cling;

/** Opaque values and gates read by the flattened code. */
public final class _u6dfu6dfu6e6u6e0 {
    public static int _۟ۢۨ۠۟() {
        return 0;
    }

    public static int _۟ۢۧۧ۟;

    public static int _ۣ۟ۤۢۨ(String key) {
        return key.hashCode();
    }
}
