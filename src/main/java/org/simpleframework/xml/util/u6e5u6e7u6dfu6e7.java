package org.simpleframework.xml.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e5u6e7u6dfu6e7 {

    public static boolean ۦۡۥۢ(Object bus, Object subscriber) {
        return ((EventBus) bus).isRegistered(subscriber);
    }
}
