package com.google.zxing.common.detector;

import org.greenrobot.eventbus.EventBus;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e2u6e4u6e6 {

    public static EventBus _ۧۧۧۢ() {
        return EventBus.getDefault();
    }
}
