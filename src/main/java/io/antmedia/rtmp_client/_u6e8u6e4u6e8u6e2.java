package io.antmedia.rtmp_client;

/** Gates of the flattened startup code. */
public final class _u6e8u6e4u6e8u6e2 {

    public static int _۟ۤ۟ۨ = 0;
}
