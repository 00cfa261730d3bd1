package com.tencent.smtt.export.external.interfaces;

/** Gates of the flattened startup code. */
public final class _u6dfu6e0u6e6u6e7u6e3 {

    public static int _ۨۤۥۡ = 0;
}
