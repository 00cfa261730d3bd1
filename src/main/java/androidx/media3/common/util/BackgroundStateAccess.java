package androidx.media3.common.util;

import com.google.common.base.Function;

import java.lang.reflect.Method;

/**
 * Runs BackgroundThreadStateHandler's background step of an async update: applies the update to
 * the background state and hands the new state to the foreground thread (private, by reflection).
 */
public final class BackgroundStateAccess {

    private BackgroundStateAccess() {
    }

    public static void applyInBackground(BackgroundThreadStateHandler<?> handler, Function<?, ?> update) {
        try {
            Method method = BackgroundThreadStateHandler.class.getDeclaredMethod("lambda$updateStateAsync$1", Function.class);
            method.setAccessible(true);
            method.invoke(handler, update);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
