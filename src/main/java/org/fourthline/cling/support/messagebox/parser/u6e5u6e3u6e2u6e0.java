package org.fourthline.cling.support.messagebox.parser;

import java.util.concurrent.ExecutorService;
import org.greenrobot.eventbus.EventBusBuilder;

/** Outlined calls of the flattened startup code. */
public final class u6e5u6e3u6e2u6e0 {

    /** Installs the configured builder, run on the given executor, as the default event bus. */
    public static void _۟ۢ۟ۡۥ(Object builder, Object executor) {
        ((EventBusBuilder) builder).executorService((ExecutorService) executor).installDefaultEventBus();
    }
}
