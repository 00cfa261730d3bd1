/*
 * A Player.Listener that AsrSidecar.start() attaches to one sidecar player, with nearly every
 * callback left empty. The generation passed in is kept as sessionId. Both acting callbacks return
 * early once it no longer equals the owner's generation, so late events from a released player
 * cannot affect the current one. A READY state is logged with the truncated URL. An error is
 * logged and, unless the player-type check passes, clears PcmDispatcher.paused with the same
 * generation bump and duration reset that release() performs.
 */
package app.asr;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;

import android.util.Log;

import java.util.List;

public final class SidecarListener implements Player.Listener {
    public final int sessionId;
    public final String url;
    public final AsrSidecar owner;

    /**
     * The generation is captured once. Later rebuilds change owner.generation, not this value,
     * which is how stale events are detected.
     */
    public SidecarListener(AsrSidecar asrSidecar, int generation, String url) {
        this.owner = asrSidecar;
        this.sessionId = generation;
        this.url = url;
    }

	@Override
	public void onAudioSessionIdChanged(int audioSessionId) {
	}

	@Override
	public void onAvailableCommandsChanged(Player.Commands availableCommands) {
	}

	@Override
	public void onCues(List cues) {
	}

	@Override
	public void onCues(CueGroup cues) {
	}

	@Override
	public void onEvents(Player player, Player.Events events) {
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
	public void onMediaItemTransition(MediaItem mediaItem, int reason) {
	}

	@Override
	public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
	}

	@Override
	public void onMetadata(Metadata metadata) {
	}

	@Override
	public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
	}

	@Override
	public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
	}

	@Override
	public void onPlaybackStateChanged(int state) {
		if (this.sessionId != this.owner.generation) {
			return;
		}
		// State 3 is READY, and all other states are ignored.
		if (state == 3) {
			Log.w("Ku9Asr", "asr sidecar ready url=" + AsrSidecar.truncateUrl(this.url));
		}
	}

	@Override
	public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
	}

	@Override
	public void onPlayerError(PlaybackException error) {
		if (this.sessionId != this.owner.generation) {
			return;
		}
		// A null error logs "?" in place of a message.
		Log.w("Ku9Asr", "asr sidecar error: " + (error != null ? error.getMessage() : "?"));
		PcmDispatcher pcmDispatcher;
		// The sidecar player itself is not released here. Only the dispatcher pause is lifted, and
		// only when the flag is actually set.
		if (!AsrSidecar.isRtspPlayerType()) {
			pcmDispatcher = PcmDispatcher.INSTANCE;
			if (pcmDispatcher.paused) {
				pcmDispatcher.paused = false;
				pcmDispatcher.generation.incrementAndGet();
				pcmDispatcher.totalDurationUs = 0L;
			}
		}
	}

	@Override
	public void onPlayerErrorChanged(PlaybackException error) {
	}

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
	}

	@Override
	public void onPositionDiscontinuity(int reason) {
	}

	@Override
	public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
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
	public void onTimelineChanged(Timeline timeline, int reason) {
	}

	@Override
	public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
	}

	@Override
	public void onTracksChanged(Tracks tracks) {
	}

	@Override
	public void onVideoSizeChanged(VideoSize videoSize) {
	}

	@Override
	public void onVolumeChanged(float volume) {
	}
}
