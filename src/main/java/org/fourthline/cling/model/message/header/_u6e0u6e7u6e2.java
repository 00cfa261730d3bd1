package org.fourthline.cling.model.message.header;

/** Opaque values and gates read by the flattened code. */
public final class _u6e0u6e7u6e2 {
    public static int ۥ۟ۤۨ() {
        return 0;
    }

    public static int _ۢۧۨ۠ = -9;
}
