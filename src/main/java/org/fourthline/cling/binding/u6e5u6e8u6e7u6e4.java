package org.fourthline.cling.binding;

/** Opaque values and gates read by the flattened code. */
public final class u6e5u6e8u6e7u6e4 {
    public static int _۠ۦۦ۠() {
        return 1;
    }
}
