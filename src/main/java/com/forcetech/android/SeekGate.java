package com.forcetech.android;

/** Opaque values and gates read by the flattened code. */
public final class SeekGate {
    public static int level() {
        return 1;
    }
}
