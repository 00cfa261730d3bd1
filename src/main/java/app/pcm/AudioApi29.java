package app.pcm;

import android.media.AudioAttributes;

/** The API 29 part of building platform audio attributes. */
public final class AudioApi29 {
    private AudioApi29() {
    }

    public static void apply(AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }
}
