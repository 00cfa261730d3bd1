package okhttp3.internal;

import org.greenrobot.eventbus.EventBus;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e5u6e5u6e2u6e8 {

    public static boolean _ۣۣ۟۠(Object bus, Object subscriber) {
        return ((EventBus) bus).isRegistered(subscriber);
    }
}
