package io.antmedia.rtmp_client;

/** Opaque values and gates read by the flattened code. */
public final class _u6e0u6e8u6e3 {
    public static int _ۢۦۢۨ() {
        return 0;
    }
}
