package builder;

import org.greenrobot.eventbus.EventBusBuilder;

/** Sets the no-subscriber logging flag of an event bus builder. */
public final class Options {

    public static EventBusBuilder withFlag(Object builder, boolean flag) {
        return ((EventBusBuilder) builder).logNoSubscriberMessages(flag);
    }
}
