package app;

import org.greenrobot.eventbus.EventBus;

/**
 * Event-bus registration of the headers dialog.
 */
public class BusRegistry {

    public static void register(Object bus, Object subscriber) {
        ((EventBus) bus).register(subscriber);
    }
}
