package com.github.tvbox.osc;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

/**
 * Robolectric keeps static state between tests of one sandbox, while App.onCreate installs the
 * default event bus as a fresh process would. Tests that start the program forget it afterwards.
 */
public final class FreshState {
    private FreshState() {
    }

    public static void forgetEventBus() {
        try {
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
