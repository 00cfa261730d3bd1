package com.github.tvbox.osc;

/** Opaque values and gates read by the flattened code. */
public final class TvBoxUtils {
    public static int getFlag() {
        return 0;
    }
}
