package androidx.core.widget;

import java.lang.reflect.Field;

/**
 * Runs one step of an AutoScrollHelper's own scroll animation (its private runnable, read by
 * reflection); the step reposts itself while scrolling goes on.
 */
public final class AutoScrollAccess {

    private AutoScrollAccess() {
    }

    public static void runAnimationStep(AutoScrollHelper helper) {
        try {
            Field field = AutoScrollHelper.class.getDeclaredField("mRunnable");
            field.setAccessible(true);
            ((Runnable) field.get(helper)).run();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
