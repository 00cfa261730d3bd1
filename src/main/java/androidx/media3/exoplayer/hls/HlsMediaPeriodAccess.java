package androidx.media3.exoplayer.hls;

import androidx.media3.exoplayer.source.SequenceableLoader;

import java.lang.reflect.Field;

/**
 * Hands HLS sample-stream-wrapper events to the wrapper callback (the period's own, or a
 * wrapper's). The classes and the callback type are package-private and the callback fields are
 * private, so they are read by reflection here.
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

    /** A sample stream wrapper asks its callback to refresh the playlist of a loaded chunk. */
    public static void onPlaylistRefreshRequired(Object sampleStreamWrapper, Object mediaChunk) {
        try {
            Field field = HlsSampleStreamWrapper.class.getDeclaredField("callback");
            field.setAccessible(true);
            ((HlsSampleStreamWrapper.Callback) field.get(sampleStreamWrapper))
                    .onPlaylistRefreshRequired(((HlsMediaChunk) mediaChunk).playlistUrl);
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
