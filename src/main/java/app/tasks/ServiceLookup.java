package app.tasks;

import android.content.Context;
import android.media.AudioManager;

/**
 * Looks up system services.
 */
public final class ServiceLookup {

    private ServiceLookup() {
    }

    public static AudioManager audioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
