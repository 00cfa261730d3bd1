package androidx.media3.exoplayer.hls;

import androidx.media3.exoplayer.source.SequenceableLoader;

import java.lang.reflect.Field;

/**
 * Hands HLS sample-stream-wrapper events to an HlsMediaPeriod's own wrapper callback. The period
 * class and the callback type are package-private and the callback field is private, so it is
 * read by reflection here.
 */
public final class HlsMediaPeriodAccess {

    private HlsMediaPeriodAccess() {
    }

    private static HlsSampleStreamWrapper.Callback callback(Object period) {
        try {
            Field field = HlsMediaPeriod.class.getDeclaredField("sampleStreamWrapperCallback");
            field.setAccessible(true);
            return (HlsSampleStreamWrapper.Callback) field.get(period);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** All wrappers prepared: the period builds its track groups and reports itself prepared. */
    public static void onPrepared(Object period) {
        callback(period).onPrepared();
    }

    public static void onContinueLoadingRequested(Object period, SequenceableLoader wrapper) {
        callback(period).onContinueLoadingRequested((HlsSampleStreamWrapper) wrapper);
    }
}
