package com.google.zxing.oned.rss.expanded;

/** Gates of the flattened startup code. */
public final class _u6dfu6e1u6e0u6e7u6e7 {

    public static int _۟۠۟ۤۥ = 0;
}
