package com.google.gson.internal;

/** Opaque values and gates read by the flattened code. */
public final class _u6e2u6e8u6e6u6e7 {
    public static int _ۣۤ۟ۡ() {
        return 0;
    }
}
