package androidx.media3.common.audio;

import android.media.AudioManager;

import java.lang.reflect.Field;

/**
 * Stores the AudioManager that AudioManagerCompat looks up in the background (its private static
 * field, set by reflection).
 */
public final class AudioManagerCompatAccess {

    private AudioManagerCompatAccess() {
    }

    public static void setAudioManager(AudioManager audioManager) {
        try {
            Field field = AudioManagerCompat.class.getDeclaredField("audioManager");
            field.setAccessible(true);
            field.set(null, audioManager);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
