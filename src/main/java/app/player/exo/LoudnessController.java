/*
 * Keeps at most one LoudnessEnhancer for an ExoPlayer's audio session. Each attach call first
 * releases the previous enhancer. It then creates a new one only when a player is given, loudness
 * is enabled in AppSettings and the session id is positive, so passing null just detaches.
 */
package app.player.exo;

import android.media.audiofx.LoudnessEnhancer;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.ExoPlayer;

import app.nodejs.AppSettings;

public final class LoudnessController {
    @Nullable
    public LoudnessEnhancer enhancer;

    public void attach(@Nullable ExoPlayer player) {
        // The old effect is released before any check, so a changed player or a null argument does
        // not leave it attached.
        LoudnessEnhancer loudnessEnhancer = this.enhancer;
        if (loudnessEnhancer != null) {
            try {
                loudnessEnhancer.release();
            } catch (Throwable e) {
                // ignore
            }

            this.enhancer = null;
        }

        if (player == null) {
            return;
        }

        AppSettings.instance();
        if (!AppSettings.isLoudnessEnabled()) {
            return;
        }

        int audioSessionId = player.getAudioSessionId();
        // ExoPlayer uses 0 for an unset audio session, so no enhancer is created until the player
        // has a real session.
        if (audioSessionId > 0) {
            try {
                enhancer = new LoudnessEnhancer(audioSessionId);
                // Target gain is in millibels, so 800 raises loudness by 8 dB.
                enhancer.setTargetGain(800);
                enhancer.setEnabled(true);
            } catch (Throwable e) {
                // If setup fails after construction, the partly configured enhancer is released
                // and the field is left null.
                if (enhancer != null) {
                    try {
                        enhancer.release();
                    } catch (Throwable e2) {
                        // ignore
                    }
                    enhancer = null;
                }
            }
        }
    }
}
