package com.anymediacloud.iptv.standard;

import com.orhanobut.hawk.HawkBuilder;

/** Outlined calls of the flattened startup code. */
public final class _u6dfu6dfu6e6u6e8u6e3 {

    public static void _۟۟ۤۥۥ(Object builder) {
        ((HawkBuilder) builder).build();
    }
}
