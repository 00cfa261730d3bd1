package org.eclipse.jetty.util;

/** Opaque values and gates read by the flattened code. */
public final class _u6e7u6e5u6e4u6e3 {
    public static int ۦۣ() {
        return 0;
    }
}
