package app.asr;

import S.C_2;
import S.E_2;
import S.I_2;
import S.J_2;
import S.K_2;
import S.L_2;
import S.M_2;
import S.N_2;
import S.O_2;
import S.T_2;
import S.Y_2;
import S.a0_2;
import S.e0_2;
import S.z_2;

import android.util.Log;

import java.util.List;

/**
 * Player listener for one sidecar session. Only playback-state and error callbacks act; all others
 * are intentionally empty.
 */
public final class SidecarListener implements M_2 {
    public final int sessionId;
    public final String url;
    public final AsrSidecar owner;

    public SidecarListener(AsrSidecar asrSidecar, int generation, String url) {
        this.owner = asrSidecar;
        this.sessionId = generation;
        this.url = url;
    }

	@Override
	public void onAudioSessionIdChanged(int audioSessionId) {
	}

	@Override
	public void onAvailableCommandsChanged(K_2 availableCommands) {
	}

	@Override
	public void onCues(List cues) {
	}

	@Override
	public void onCues(U.c_2 cues) {
	}

	@Override
	public void onEvents(O_2 player, L_2 events) {
	}

	@Override
	public void onIsLoadingChanged(boolean isLoading) {
	}

	@Override
	public void onIsPlayingChanged(boolean isPlaying) {
	}

	@Override
	public void onLoadingChanged(boolean isLoading) {
	}

	@Override
	public void onMediaItemTransition(z_2 mediaItem, int reason) {
	}

	@Override
	public void onMediaMetadataChanged(C_2 mediaMetadata) {
	}

	@Override
	public void onMetadata(E_2 metadata) {
	}

	@Override
	public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
	}

	@Override
	public void onPlaybackParametersChanged(J_2 playbackParameters) {
	}

	@Override
	public void onPlaybackStateChanged(int state) {
		// A listener from an earlier player keeps its old generation after start() increments the
		// counter, so its late callbacks are ignored here.
		if (this.sessionId != this.owner.generation) {
			return;
		}
		// Only state 3 is logged as ready; other states are ignored.
		if (state == 3) {
			Log.w("Ku9Asr", "asr sidecar ready url=" + AsrSidecar.truncateUrl(this.url));
		}
	}

	@Override
	public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
	}

	@Override
	public void onPlayerError(I_2 error) {
		// Errors from a replaced player must not resume the dispatcher that the current player
		// paused.
		if (this.sessionId != this.owner.generation) {
			return;
		}
		Log.w("Ku9Asr", "asr sidecar error: " + (error != null ? error.getMessage() : "?"));
		PcmDispatcher pcmDispatcher;
		// On RTSP-capable player types the sidecar does not manage the dispatcher pause, so
		// nothing is undone here.
		if (!AsrSidecar.isRtspPlayerType()) {
			pcmDispatcher = PcmDispatcher.INSTANCE;
			// Resumes PCM delivery only if it was paused. Bumping the generation makes
			// SpeechDisplayTask drop results tagged with the old epoch, and the accumulated
			// duration restarts from zero.
			if (pcmDispatcher.paused) {
				pcmDispatcher.paused = false;
				pcmDispatcher.generation.incrementAndGet();
				pcmDispatcher.totalDurationUs = 0L;
			}
		}
	}

	@Override
	public void onPlayerErrorChanged(I_2 error) {
	}

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
	}

	@Override
	public void onPositionDiscontinuity(int reason) {
	}

	@Override
	public void onPositionDiscontinuity(N_2 oldPosition, N_2 newPosition, int reason) {
	}

	@Override
	public void onRenderedFirstFrame() {
	}

	@Override
	public void onRepeatModeChanged(int repeatMode) {
	}

	@Override
	public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
	}

	@Override
	public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
	}

	@Override
	public void onSurfaceSizeChanged(int width, int height) {
	}

	@Override
	public void onTimelineChanged(T_2 timeline, int reason) {
	}

	@Override
	public void onTrackSelectionParametersChanged(Y_2 parameters) {
	}

	@Override
	public void onTracksChanged(a0_2 tracks) {
	}

	@Override
	public void onVideoSizeChanged(e0_2 videoSize) {
	}

	@Override
	public void onVolumeChanged(float volume) {
	}
}
