package androidx.media3.exoplayer;

import android.content.Context;

import androidx.media3.common.util.BackgroundThreadStateHandler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches the private parts of media3's package-private ExoPlayerImpl and of the
 * audio-becoming-noisy receiver that the posted tasks standing for their lambdas act on (by
 * reflection).
 */
public final class ExoPlayerImplAccess {

    private ExoPlayerImplAccess() {
    }

    private static Object read(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void call(Object owner, String name, Class<?>[] types, Object... args) {
        try {
            Method method = owner.getClass().getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(owner, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Applies a batch of playback-info updates from the playback thread to the player. */
    public static void handlePlaybackInfo(Object player, Object playbackInfoUpdate) {
        call(player, "handlePlaybackInfo", new Class<?>[]{ExoPlayerImplInternal.PlaybackInfoUpdate.class}, playbackInfoUpdate);
    }

    public static Context applicationContext(Object player) {
        return (Context) read(player, "applicationContext");
    }

    @SuppressWarnings("unchecked")
    public static BackgroundThreadStateHandler<Integer> audioSessionIdState(Object player) {
        return (BackgroundThreadStateHandler<Integer>) read(player, "audioSessionIdState");
    }

    /** Tells the player that audio is becoming noisy, if the receiver is still registered. */
    public static void callNoisyListenerIfEnabled(Object noisyReceiver) {
        call(noisyReceiver, "callListenerIfEnabled", new Class<?>[0]);
    }
}
