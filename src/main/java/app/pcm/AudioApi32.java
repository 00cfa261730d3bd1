/*
 * Sets builder options that need API 32: apply asks for automatic spatialization, and applyExtras
 * marks the content as not already spatialized.
 */
package app.pcm;

import android.media.AudioAttributes;

/** The API 32 parts of building platform audio attributes. */
public final class AudioApi32 {
    private AudioApi32() {
    }

    public static void apply(AudioAttributes.Builder builder) {
        builder.setSpatializationBehavior(AudioAttributes.SPATIALIZATION_BEHAVIOR_AUTO);
    }

    public static void applyExtras(AudioAttributes.Builder builder) {
        builder.setIsContentSpatialized(false);
    }
}
