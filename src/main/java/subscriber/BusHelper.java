package subscriber;

import org.greenrobot.eventbus.EventBus;

/**
 * Event-bus registration of the address dialogs.
 */
public class BusHelper {

    public static void register(Object bus, Object subscriber) {
        ((EventBus) bus).register(subscriber);
    }
}
