package com.google.zxing.pdf417.encoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;

/** Opaque values and gates read by the flattened code. */
public final class _u6dfu6e7u6e7u6e8 {
    public static int _ۣۤۨ۠() {
        return -1;
    }

    public static int _۟ۡۦۤۡ = 903;

    public static EventBusBuilder ۦۡۦۧ() {
        return EventBus.builder();
    }
}
