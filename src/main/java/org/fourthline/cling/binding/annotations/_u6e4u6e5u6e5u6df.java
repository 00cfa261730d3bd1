package org.fourthline.cling.binding.annotations;

/** Opaque values and gates read by the flattened code. */
public final class _u6e4u6e5u6e5u6df {
    public static int _ۣ۟ۤۤۦ() {
        return 0;
    }

    public static int _ۨۨۤ۠;
}
