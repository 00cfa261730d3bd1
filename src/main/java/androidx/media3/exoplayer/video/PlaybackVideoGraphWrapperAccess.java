package androidx.media3.exoplayer.video;

import java.lang.reflect.Field;

/** Counts down PlaybackVideoGraphWrapper's private count of flushes in flight (by reflection). */
public final class PlaybackVideoGraphWrapperAccess {

    private PlaybackVideoGraphWrapperAccess() {
    }

    public static void decrementPendingFlushCount(PlaybackVideoGraphWrapper wrapper) throws ReflectiveOperationException {
        Field f = PlaybackVideoGraphWrapper.class.getDeclaredField("pendingFlushCount");
        f.setAccessible(true);
        f.setInt(wrapper, f.getInt(wrapper) - 1);
    }
}
