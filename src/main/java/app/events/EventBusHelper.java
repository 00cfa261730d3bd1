package app.events;

import org.greenrobot.eventbus.EventBus;

/** Access to the app's one event bus (the default EventBus). */
public final class EventBusHelper {

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus instance() {
        return EventBus.getDefault();
    }

    /** Registers the subscriber on the given bus unless it is registered already. */
    public static void register(Object bus, Object subscriber) {
        EventBus eventBus = (EventBus) bus;
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber);
        }
    }
}
