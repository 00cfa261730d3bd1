package org.fourthline.cling.support.contentdirectory;

/** Opaque values and gates read by the flattened code. */
public final class _u6e8u6e7u6e7u6e0 {
    public static int _ۧۧ۠۟() {
        return 1;
    }

    public static int ۦۢۡ(String key) {
        return key.hashCode();
    }
}
