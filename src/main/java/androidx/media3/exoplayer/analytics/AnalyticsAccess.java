package androidx.media3.exoplayer.analytics;

import android.media.metrics.PlaybackSession;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches private parts of the analytics classes for the posted tasks that stand for their own
 * lambdas: the platform session of a MediaMetricsListener and DefaultAnalyticsCollector's release
 * step (both by reflection).
 */
public final class AnalyticsAccess {

    private AnalyticsAccess() {
    }

    public static PlaybackSession playbackSession(MediaMetricsListener listener) {
        try {
            Field field = MediaMetricsListener.class.getDeclaredField("playbackSession");
            field.setAccessible(true);
            return (PlaybackSession) field.get(listener);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends the player-released event to the listeners, then releases the listener set. */
    public static void releaseInternal(DefaultAnalyticsCollector collector) {
        try {
            Method method = DefaultAnalyticsCollector.class.getDeclaredMethod("releaseInternal");
            method.setAccessible(true);
            method.invoke(collector);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
