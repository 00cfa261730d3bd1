package com.google.common.base;

import org.greenrobot.eventbus.EventBusBuilder;

/** Gate of the flattened code: its value lets the guarded call run. */
public class u6e5u6e3u6e3u6e7 {

    public static int ۦۨ۟۟() {
        return 0;
    }

    public static EventBusBuilder _ۣ۟ۢ۠ۢ(Object builder, boolean flag) {
        return ((EventBusBuilder) builder).logSubscriberExceptions(flag);
    }
}
