package com.chad.library.adapter.base.diff;

import app.event.BusEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e1u6e7u6e7u6e5 {

    public static void _۟ۥۢۤ(Object bus, Object subscriber) {
        ((EventBus) bus).register(subscriber);
    }

    public static int ۥۣۢ۠(Object event) {
        return ((BusEvent) event).type;
    }
}
