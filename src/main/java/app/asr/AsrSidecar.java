/*
 * Runs a second, muted ExoPlayer on a given URL with video and text tracks disabled, and keeps it
 * a set distance ahead of the main live playback. start() builds or reuses that player from the
 * enabled flag, url and headers already set on the shared instance. seekAhead() nudges its
 * position, and release() tears it down. Each fresh build raises generation, and the
 * SidecarListener created with that build ignores callbacks once the number has moved on. While a
 * sidecar is built, PcmDispatcher.paused is set. release() and the stream-skip path in start()
 * clear it, and each clear bumps the dispatcher generation and zeroes totalDurationUs.
 */
package app.asr;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultAllocator;

import app.dispatch.TaskRunner;
import app.nodejs.AppSettings;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.HashMap;
import java.util.Locale;

import xyz.doikki.videoplayer.exo.ExoMediaSourceHelper;
import xyz.doikki.videoplayer.exo.RealtimeSubtitleRenderersFactory;
import xyz.doikki.videoplayer.player.BaseVideoView;

public final class AsrSidecar {

	/**
	 * This handler is tied to the main looper, so startRunnable is always posted to and removed
	 * from the UI thread's queue.
	 */
	public static final Handler mainHandler = new Handler(Looper.getMainLooper());
	public static final AsrSidecar instance = new AsrSidecar();

	/**
	 * start() raises this on every fresh build, and a SidecarListener acts only while the value it
	 * captured still equals this.
	 */
	public int generation;
    public HashMap headers;
    public final TaskRunner startRunnable;
    public boolean enabled;
    /**
     * This holds the elapsed-realtime time of the last ahead seek, and seekAhead() leaves at least
     * 1600 ms between seeks.
     */
    public long lastSeekTime;
    /**
     * These two fields are the baseline pair for seekAhead(): the sidecar and main positions at
     * the last sample or seek. Long.MIN_VALUE in either one means no baseline exists.
     */
    public long lastMediaPosition;
    public long lastPlayerPosition;
    public String url;
    public ExoPlayer player;
    public String loadedUrl;

    public AsrSidecar() {
        // With Long.MIN_VALUE as the starting value, the first seekAhead() call after a build only
        // records positions and does not seek.
        this.lastPlayerPosition = -9223372036854775808L;
        this.lastMediaPosition = -9223372036854775808L;
        // This runnable is posted 700 ms after each fresh build and removed again by release().
        this.startRunnable = new TaskRunner(this, 25);
    }

    /**
     * The caller must set enabled, url and headers first. A live player on the same URL is not
     * rebuilt; it is only re-prepared once it has gone idle or ended.
     */
    public static void start(final AsrSidecar asrSidecar) {
        // A disabled sidecar or an empty URL tears everything down instead of building.
        if (!asrSidecar.enabled || TextUtils.isEmpty(asrSidecar.url)) {
            asrSidecar.release();
            return;
        }
        final String url = asrSidecar.url;
        final HashMap headers = asrSidecar.headers;
        final App context = App.instance;
        // Without the application context no player can be built, so the method returns without
        // even a release.
        if (context == null) {
            return;
        }
        // RTSP sources are only followed by player types that support them
        if (!isRtspPlayerType() && !TextUtils.isEmpty(url)) {
            // Locale.US keeps the lowercasing independent of the device locale, so the scheme
            // prefixes match on every device.
            final String lowerCase = url.toLowerCase(Locale.US);
            if (lowerCase.startsWith("rtsp://") || lowerCase.startsWith("rtspt://") || lowerCase.startsWith("rtspu://") || lowerCase.contains("/ku9/rtsp-proxy")) {
                // Before releasing, the dispatcher pause is cleared with a generation bump, the
                // same reset release() performs.
                final PcmDispatcher pcm = PcmDispatcher.INSTANCE;
                if (pcm.paused) {
                    pcm.paused = false;
                    pcm.generation.incrementAndGet();
                    pcm.totalDurationUs = 0L;
                }
                asrSidecar.release();
                return;
            }
        }
        try {
            if (asrSidecar.player != null && url.equals(asrSidecar.loadedUrl)) {
                final int c0 = asrSidecar.player.getPlaybackState();
                // States 1 and 4 are IDLE and ENDED. A player that is BUFFERING or READY is left
                // untouched.
                if (c0 != 1 && c0 != 4) {
                    return;
                }
                // This re-sets the media source from the current headers, so an idle or ended
                // sidecar restarts on the same URL without a new player.
                asrSidecar.player.setMediaSource(ExoMediaSourceHelper.getInstance(context).getMediaSource(url, headers, false));
                asrSidecar.player.setPlayWhenReady(true);
                asrSidecar.player.prepare();
                return;
            }
            // The old player is released before the generation bump, so its listener becomes
            // stale.
            asrSidecar.release();
            final int generation = ++asrSidecar.generation;
            final DefaultTrackSelector httpProbeFactory = new DefaultTrackSelector(context);
            final DefaultTrackSelector.Parameters build = httpProbeFactory.getParameters();
            DefaultTrackSelector.Parameters.Builder parametersBuilder = build.buildUpon();
            // Track types 2 and 3 are video and text, which leaves audio as the only track that
            // can be selected.
            parametersBuilder.setTrackTypeDisabled(2, true);
            parametersBuilder.setTrackTypeDisabled(3, true);
            // The shrunk flag B is taken as constrainAudioChannelCountToDeviceCapabilities.
            parametersBuilder.setConstrainAudioChannelCountToDeviceCapabilities(false);
            final DefaultTrackSelector.Parameters parameters = parametersBuilder.build();
            httpProbeFactory.setParameters(parameters);
            final boolean softwareDecoders = AppSettings.getInstance().isSoftwareDecoding();
            final PcmDispatcher pcm2 = PcmDispatcher.INSTANCE;
            // The dispatcher generation is bumped and totalDurationUs zeroed only when the flag
            // actually changes from false to true.
            if (!pcm2.paused) {
                pcm2.paused = true;
                pcm2.generation.incrementAndGet();
                pcm2.totalDurationUs = 0L;
            }
            final RealtimeSubtitleRenderersFactory renderersFactory = new RealtimeSubtitleRenderersFactory(context, softwareDecoders, true);
            renderersFactory.setEnableDecoderFallback(true);
            int extensionRendererMode;
            if (softwareDecoders) {
                // Mode 2 orders extension decoders ahead of platform ones when software decoding
                // is on. Mode 1 allows them only after the platform decoders.
                extensionRendererMode = 2;
            }
            else {
                extensionRendererMode = 1;
            }
            renderersFactory.setExtensionRendererMode(extensionRendererMode);
            // The allocator hands out 64 KiB segments and trims its memory when the player resets.
            final DefaultAllocator allocator = new DefaultAllocator(true, 65536);
            // Buffers are kept small: playback can start after 500 ms, or 1000 ms after a
            // rebuffer, and loading targets 2 to 8 s ahead. No back buffer is kept, and this
            // buffered window limits how far seekAhead() can jump.
            final DefaultLoadControl build2 = new DefaultLoadControl.Builder().setAllocator(allocator)
                    .setBufferDurationsMs(2000, 8000, 500, 1000).setBackBuffer(0, false).build();
            final ExoPlayer.Builder builder = new ExoPlayer.Builder(context);
            builder.setRenderersFactory(renderersFactory);
            builder.setTrackSelector(httpProbeFactory);
            builder.setLoadControl(build2);
            final ExoPlayer player = builder.build();
            // Stored as soon as it is built, so a throw below releases it through the catch.
            asrSidecar.player = player;
            // The player is muted so only the main player is audible. playWhenReady makes it start
            // as soon as preparation finishes.
            player.setVolume(0.0f);
            player.setPlayWhenReady(true);
            // The listener captures this build's generation and URL.
            final SidecarListener sidecarListener = new SidecarListener(asrSidecar, generation, url);
            player.addListener(sidecarListener);
            player.setMediaSource(ExoMediaSourceHelper.getInstance(context).getMediaSource(url, headers, false));
            player.prepare();
            // loadedUrl is set only after prepare() returns. A throw earlier leaves it null,
            // because the catch calls release().
            asrSidecar.loadedUrl = url;
            // Both baselines are cleared so seekAhead() takes a fresh sample before its first
            // jump.
            asrSidecar.lastPlayerPosition = -9223372036854775808L;
            asrSidecar.lastMediaPosition = -9223372036854775808L;
            final Handler mainHandler = AsrSidecar.mainHandler;
            final TaskRunner startRunnable = asrSidecar.startRunnable;
            mainHandler.removeCallbacks(startRunnable);
            // Any pending post is removed first, so at most one startRunnable is queued, 700 ms
            // out.
            mainHandler.postDelayed(startRunnable, 700L);
            Log.w("Ku9Asr", "asr sidecar start playerType=" + com.bumptech.glide.c_2.b + " url=" + truncateUrl(url));
        }
        catch (Throwable e) {
            Log.e("Ku9Asr", "asr sidecar start failed", e);
            asrSidecar.release();
        }
    }

    // Seeks the sidecar forward so it stays the configured amount ahead of the main player
    public static void seekAhead(final AsrSidecar asrSidecar) {
        final ExoPlayer player = asrSidecar.player;
        // State 3 is READY. Positions from a buffering, idle or ended sidecar are never used.
        if (player == null || player.getPlaybackState() != 3) {
            return;
        }
        // A setting of zero or less turns ahead seeking off.
        final int wantAheadMs = AppSettings.getInstance().getAsrAheadMs();
        if (wantAheadMs <= 0) {
            return;
        }
        final LivePlayActivity activity = LivePlayActivity.getInstance();
        long currentPosition = -1L;
        if (activity != null) {
            final BaseVideoView videoView = activity.getVideoView();
            if (videoView != null) {
                currentPosition = videoView.getCurrentPosition();
            }
        }
        final long sidecarPosition = player.getCurrentPosition();
        // A missing activity or video view leaves currentPosition at -1, which drops this sample.
        if (currentPosition < 0L || sidecarPosition < 0L) {
            return;
        }
        final long lastPlayerPosition = asrSidecar.lastPlayerPosition;
        // The two baselines are always written together, so either one holding Long.MIN_VALUE
        // means there is no usable baseline. In that case this call only records one.
        if (lastPlayerPosition == Long.MIN_VALUE) {
            asrSidecar.lastPlayerPosition = currentPosition;
            asrSidecar.lastMediaPosition = sidecarPosition;
            return;
        }
        final long lastMediaPosition = asrSidecar.lastMediaPosition;
        if (lastMediaPosition == Long.MIN_VALUE) {
            asrSidecar.lastPlayerPosition = currentPosition;
            asrSidecar.lastMediaPosition = sidecarPosition;
            return;
        }
        // aheadWas is the lead gained since the baseline, meaning how much further the sidecar
        // advanced than the main player. For example, baselines of 5000 (sidecar) and 10000 (main)
        // with current positions 7000 and 12000 give 2000 - 2000 = 0.
        final long aheadWas = sidecarPosition - lastMediaPosition - (currentPosition - lastPlayerPosition);
        final long missing = wantAheadMs - aheadWas;
        // With want set to 1500, the example gives missing = 1500. Shortfalls under 280 ms are
        // ignored, so the code never makes tiny seeks.
        if (missing < 280L) {
            return;
        }
        // Headroom between the sidecar position and player.getBufferedPosition(). At least 350 ms is required, and
        // 250 ms of it is always kept unused.
        final long room = player.getBufferedPosition() - sidecarPosition;
        if (room < 350L) {
            return;
        }
        // Continuing the example with a buffered position of 9000: room is 2000, so target = 7000
        // + min(1500, 1750) = 8500. The rebase below then sets the sidecar baseline to 8500 - (0 +
        // 1500) = 7000 and the main baseline to 12000.
        final long target = sidecarPosition + Math.min(missing, room - 250L);
        // Jumps of 200 ms or less are skipped.
        if (target <= sidecarPosition + 200L) {
            return;
        }
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime - asrSidecar.lastSeekTime < 1600L) {
            return;
        }
        asrSidecar.lastSeekTime = elapsedRealtime;
        player.seekTo(target);
        // Rebases so that a sample taken right at the target and at the current main position
        // yields aheadWas equal to the old lead plus the jump, leaving any clamped shortfall.
        asrSidecar.lastMediaPosition = target - (aheadWas + (target - sidecarPosition));
        asrSidecar.lastPlayerPosition = currentPosition;
        Log.w("Ku9Asr", "asr ahead seek +" + (target - sidecarPosition) + "ms" + " aheadWas=" + aheadWas + " want=" + wantAheadMs + " room=" + room);
    }

    /**
     * This returns true when c_2.b is 1, 2, 5 or 6. Only in that case does start() follow
     * RTSP-style URLs, and only then does the error listener leave the dispatcher paused.
     */
    public static boolean isRtspPlayerType() {
        final int playerType = com.bumptech.glide.c_2.b;
        return playerType == 1 || playerType == 2 || playerType == 5 || playerType == 6;
    }

    /**
     * This keeps log lines short: at most 96 characters plus an ellipsis. A null URL becomes an
     * empty string.
     */
    public static String truncateUrl(final String s) {
        if (s == null) {
            return "";
        }
        if (s.length() > 96) {
            return s.substring(0, 96) + "\u2026";
        }
        return s;
    }

    /**
     * Both settings are read fresh on every call. The result is true when the ASR setting is on
     * and either the player-type check passes or the ahead offset is positive.
     */
    public static boolean isActive() {
        return AppSettings.getInstance().isAsrEnabled() && (isRtspPlayerType() || AppSettings.getInstance().getAsrAheadMs() > 0);
    }

    /**
     * release() can be called repeatedly. Even with no player, it still cancels the pending start,
     * resets the baselines and clears the dispatcher pause.
     */
    public final void release() {
        final Handler mainHandler = AsrSidecar.mainHandler;
        final TaskRunner startRunnable = this.startRunnable;
        mainHandler.removeCallbacks(startRunnable);
        final ExoPlayer player = this.player;
        this.player = null;
        this.loadedUrl = null;
        this.lastPlayerPosition = -9223372036854775808L;
        this.lastMediaPosition = -9223372036854775808L;
        final PcmDispatcher pcm = PcmDispatcher.INSTANCE;
        if (pcm.paused) {
            pcm.paused = false;
            pcm.generation.incrementAndGet();
            pcm.totalDurationUs = 0L;
        }
        if (player == null) {
            return;
        }
        // stop() and release() are guarded separately, so a throw from stop() still lets release()
        // run, and neither exception reaches the caller.
        try {
            player.stop();
        }
        catch (Throwable ignored) {
        }
        try {
            player.release();
        }
        catch (Throwable ignored) {
        }
        Log.w("Ku9Asr", "asr sidecar released");
    }
}
