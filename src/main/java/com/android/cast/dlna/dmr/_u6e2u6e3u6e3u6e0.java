package com.android.cast.dlna.dmr;

/** Gates of the flattened startup code. */
public final class _u6e2u6e3u6e3u6e0 {

    public static int _۟ۥۥۥۣ = 1;
}
