package com.tencent.smtt.sdk.stat;

/** Gates of the flattened startup code. */
public final class _u6dfu6e4u6e3u6e8 {

    public static int _ۣ۟۠۠ۡ = 1;
}
