// Stand-in for the player library's media3-based xyz.doikki.videoplayer.exo.ExoMediaPlayer; plays through androidx.media3 ExoPlayer.
package xyz.doikki.videoplayer.exo;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.media3.common.C;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.Cue;
import androidx.media3.datasource.FileDescriptorDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.ui.DefaultTrackNameProvider;

import app.nodejs.AppSettings;

import com.bumptech.glide.c_2;
import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.Map;

import xyz.doikki.videoplayer.player.AbstractPlayer;

/**
 * AbstractPlayer on a media3 ExoPlayer, built with the app's EXO settings; its decoded audio passes the speech
 * dispatcher's PCM tap. It reports prepared when the first preparation reaches
 * the ready state, buffering start and end, the first rendered frame, video size, completion and
 * errors to the player event listener.
 */
public class ExoMediaPlayer extends AbstractPlayer implements Player.Listener {

    protected final Context mAppContext;
    protected ExoPlayer mMediaPlayer;
    protected MediaSource mMediaSource;
    protected final ExoMediaSourceHelper mMediaSourceHelper;
    public final DefaultTrackNameProvider trackNameProvider;
    private DefaultTrackSelector mTrackSelector;
    private PlaybackParameters mSpeedPlaybackParameters;
    private boolean mIsPreparing;
    private boolean mIsBuffering;

    public ExoMediaPlayer(Context context) {
        mAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mMediaSourceHelper = ExoMediaSourceHelper.getInstance(context);
        trackNameProvider = new DefaultTrackNameProvider(mAppContext.getResources());
    }

    @Override
    public void initPlayer() {
        mTrackSelector = new DefaultTrackSelector(mAppContext);
        // The EXO settings: tunnelling, AAC first, and the buffer times (0 keeps media3's default); the start buffer
        // of the group being played (EXOBM, c_2.g) goes before the global one.
        mTrackSelector.setParameters(mTrackSelector.buildUponParameters()
                .setTunnelingEnabled(AppSettings.isTunneling())
                .setPreferredAudioMimeType(Hawk.get("EXO_preferAac", false) ? MimeTypes.AUDIO_AAC : null));
        AppSettings settings = AppSettings.getInstance();
        int max = settings.getMaxBufferMs() > 0 ? settings.getMaxBufferMs() : DefaultLoadControl.DEFAULT_MAX_BUFFER_MS;
        int min = Math.min(DefaultLoadControl.DEFAULT_MIN_BUFFER_MS, max);
        int start = c_2.g > 0 ? c_2.g : settings.getBufferForPlaybackMs();
        int play = Math.min(start > 0 ? start : DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS, min);
        mMediaPlayer = new ExoPlayer.Builder(mAppContext)
                .setLoadControl(new DefaultLoadControl.Builder().setBufferDurationsMs(min, max, play,
                        Math.min(DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS, min)).build())
                .setRenderersFactory(new RealtimeSubtitleRenderersFactory(mAppContext, false, true)
                        .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON))
                .setTrackSelector(mTrackSelector)
                .build();
        setOptions();
        mMediaPlayer.addListener(this);
    }

    public DefaultTrackSelector getTrackSelector() {
        return mTrackSelector;
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        mMediaSource = mMediaSourceHelper.getMediaSource(path, headers, false);
    }

    @Override
    public void setDataSource(AssetFileDescriptor fd) {
        mMediaSource = new ProgressiveMediaSource.Factory(
                () -> new FileDescriptorDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength()))
                .createMediaSource(MediaItem.fromUri(Uri.EMPTY));
    }

    @Override
    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }

    @Override
    public void prepareAsync() {
        if (mMediaPlayer == null || mMediaSource == null) {
            return;
        }
        if (mSpeedPlaybackParameters != null) {
            mMediaPlayer.setPlaybackParameters(mSpeedPlaybackParameters);
        }
        mIsPreparing = true;
        mIsBuffering = false;
        mMediaPlayer.setMediaSource(mMediaSource);
        mMediaPlayer.prepare();
    }

    @Override
    public void reset() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.clearMediaItems();
            mMediaPlayer.setVideoSurface(null);
        }
        mIsPreparing = false;
        mIsBuffering = false;
    }

    @Override
    public boolean isPlaying() {
        if (mMediaPlayer == null) {
            return false;
        }
        int state = mMediaPlayer.getPlaybackState();
        return (state == Player.STATE_BUFFERING || state == Player.STATE_READY) && mMediaPlayer.getPlayWhenReady();
    }

    @Override
    public void seekTo(long time) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(time);
        }
    }

    @Override
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.removeListener(this);
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mIsPreparing = false;
        mIsBuffering = false;
        mSpeedPlaybackParameters = null;
    }

    @Override
    public long getCurrentPosition() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        if (mMediaPlayer == null) {
            return 0;
        }
        long duration = mMediaPlayer.getDuration();
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    @Override
    public int getBufferedPercentage() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getBufferedPercentage();
    }

    @Override
    public void setSurface(Surface surface) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVideoSurface(surface);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        setSurface(holder == null ? null : holder.getSurface());
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume((leftVolume + rightVolume) / 2);
        }
    }

    @Override
    public void setLooping(boolean isLooping) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setRepeatMode(isLooping ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        }
    }

    /**
     * Playback starts by itself once the source is ready.
     */
    @Override
    public void setOptions() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void setSpeed(float speed) {
        mSpeedPlaybackParameters = new PlaybackParameters(speed);
        if (mMediaPlayer != null) {
            mMediaPlayer.setPlaybackParameters(mSpeedPlaybackParameters);
        }
    }

    @Override
    public float getSpeed() {
        return mSpeedPlaybackParameters == null ? 1f : mSpeedPlaybackParameters.speed;
    }

    /**
     * The current download rate estimate in bytes per second.
     */
    @Override
    public long getTcpSpeed() {
        return DefaultBandwidthMeter.getSingletonInstance(mAppContext).getBitrateEstimate() / 8;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (mPlayerEventListener == null) {
            return;
        }
        if (mIsPreparing) {
            if (playbackState == Player.STATE_READY) {
                mIsPreparing = false;
                mPlayerEventListener.onPrepared();
            }
            return;
        }
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                mIsBuffering = true;
                mPlayerEventListener.onInfo(MEDIA_INFO_BUFFERING_START, getBufferedPercentage());
                break;
            case Player.STATE_READY:
                if (mIsBuffering) {
                    mIsBuffering = false;
                    mPlayerEventListener.onInfo(MEDIA_INFO_BUFFERING_END, getBufferedPercentage());
                }
                break;
            case Player.STATE_ENDED:
                mPlayerEventListener.onCompletion();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        mIsPreparing = false;
        if (mPlayerEventListener != null) {
            mPlayerEventListener.onError();
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        if (mPlayerEventListener != null) {
            mPlayerEventListener.onVideoSizeChanged(videoSize.width, videoSize.height);
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        if (mPlayerEventListener != null && !mIsPreparing) {
            mPlayerEventListener.onInfo(MEDIA_INFO_RENDERING_START, 0);
        }
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
    }

    @Override
    public void onCues(List<Cue> cues) {
    }
}
