package androidx.leanback.widget.picker;

import org.greenrobot.eventbus.EventBusBuilder;

/** Gates and outlined calls of the flattened startup code. */
public final class _u6dfu6e7u6e1u6e4u6e7 {

    public static int _ۣۢۦ۠ = 0;

    // The call site passes no flag: this is the builder step that takes none in its chain.
    public static EventBusBuilder _ۢۢ۠ۢ(Object builder) {
        return ((EventBusBuilder) builder).sendNoSubscriberEvent(false);
    }
}
