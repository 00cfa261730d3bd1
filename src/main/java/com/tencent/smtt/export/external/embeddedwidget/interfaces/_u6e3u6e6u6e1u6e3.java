package com.tencent.smtt.export.external.embeddedwidget.interfaces;

import org.greenrobot.eventbus.EventBusBuilder;

/** Gates, state resolvers and outlined calls of the flattened startup code. */
public final class _u6e3u6e6u6e1u6e3 {

    public static int _ۢۤ۠۟(String key) {
        return key.hashCode();
    }

    public static int ۦۥۡ۟ = 1000;

    public static EventBusBuilder _ۢ۠۟ۢ(Object builder, boolean flag) {
        return ((EventBusBuilder) builder).eventInheritance(flag);
    }
}
