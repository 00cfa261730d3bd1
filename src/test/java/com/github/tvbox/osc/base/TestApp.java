package com.github.tvbox.osc.base;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

/**
 * The application under Robolectric (found by its name, "Test" + App): App, started once per test. Tests share one
 * class loader, so the default EventBus that App.onCreate installs, which a real process installs once, is dropped
 * when the next test's application is made.
 */
public class TestApp extends App {
    public TestApp() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
