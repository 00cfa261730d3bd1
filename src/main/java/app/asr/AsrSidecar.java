package app.asr;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.media3.exoplayer.E_2;

import app.dispatch.TaskRunner;
import app.nodejs.AppSettings;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.HashMap;
import java.util.Locale;

import xyz.doikki.videoplayer.exo.ExoMediaSourceHelper;
import xyz.doikki.videoplayer.exo.RealtimeSubtitleRenderersFactory;
import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * Singleton that runs a second player on the same URL so speech recognition can run ahead of the
 * main player. It is driven from the main handler.
 */
public final class AsrSidecar {

	public static final Handler mainHandler = new Handler(Looper.getMainLooper());
	public static final AsrSidecar instance = new AsrSidecar();

	public int generation;
    public HashMap headers;
    public final TaskRunner startRunnable;
    public boolean enabled;
    public long lastSeekTime;
    public long lastMediaPosition;
    public long lastPlayerPosition;
    public String url;
    public E_2 player;
    public String loadedUrl;

    public AsrSidecar() {
        // Long.MIN_VALUE means no position sample yet; seekAhead takes a fresh baseline when it
        // sees it.
        this.lastPlayerPosition = -9223372036854775808L;
        this.lastMediaPosition = -9223372036854775808L;
        this.startRunnable = new TaskRunner(this, 25);
    }

    public static void start(final AsrSidecar asrSidecar) {
        // A disabled sidecar or a missing URL tears down any running player instead of starting
        // one.
        if (!asrSidecar.enabled || TextUtils.isEmpty(asrSidecar.url)) {
            asrSidecar.release();
            return;
        }
        final String url = asrSidecar.url;
        final HashMap headers = asrSidecar.headers;
        final App context = App.instance;
        // Returns without releasing, so an existing player stays as it is when the application
        // instance is absent.
        if (context == null) {
            return;
        }
        // RTSP sources are only followed by player types that support them
        if (!isRtspPlayerType() && !TextUtils.isEmpty(url)) {
            final String lowerCase = url.toLowerCase(Locale.US);
            // The proxy path is treated the same as the rtsp, rtspt and rtspu schemes.
            if (lowerCase.startsWith("rtsp://") || lowerCase.startsWith("rtspt://") || lowerCase.startsWith("rtspu://") || lowerCase.contains("/ku9/rtsp-proxy")) {
                final PcmDispatcher pcm = PcmDispatcher.INSTANCE;
                if (pcm.paused) {
                    pcm.paused = false;
                    pcm.generation.incrementAndGet();
                    pcm.totalDurationUs = 0L;
                }
                // Release also resumes the dispatcher, so the resume above is already done when it
                // runs here.
                asrSidecar.release();
                return;
            }
        }
        try {
            // For the same URL the existing player is reused. It is re-prepared only in states 1
            // and 4; in any other state it is left alone.
            if (asrSidecar.player != null && url.equals(asrSidecar.loadedUrl)) {
                final int c0 = asrSidecar.player.c0();
                if (c0 != 1 && c0 != 4) {
                    return;
                }
                asrSidecar.player.r0(ExoMediaSourceHelper.getInstance(context).getMediaSource(url, headers, false));
                asrSidecar.player.t0(true);
                asrSidecar.player.l0();
                return;
            }
            // Release first, then increment the generation, so callbacks from the old listener no
            // longer match.
            asrSidecar.release();
            final int generation = ++asrSidecar.generation;
            final t0.q_2 httpProbeFactory = new t0.q_2(context);
            final t0.j_2 build = httpProbeFactory.f();
            t0.i_2 parametersBuilder = new t0.i_2(build);
            parametersBuilder.o(2, true);
            parametersBuilder.o(3, true);
            parametersBuilder.B = false;
            final t0.j_2 parameters = new t0.j_2(parametersBuilder);
            httpProbeFactory.b(parameters);
            final boolean softwareDecoders = AppSettings.getInstance().isSoftwareDecoding();
            final PcmDispatcher pcm2 = PcmDispatcher.INSTANCE;
            // Delivery is paused while the new sidecar starts. The generation bump invalidates
            // results queued for the previous epoch.
            if (!pcm2.paused) {
                pcm2.paused = true;
                pcm2.generation.incrementAndGet();
                pcm2.totalDurationUs = 0L;
            }
            final androidx.media3.exoplayer.l_2 renderersFactory = new RealtimeSubtitleRenderersFactory(context, softwareDecoders, true);
            renderersFactory.setEnableDecoderFallback(true);
            int extensionRendererMode;
            // Software decoding selects extension renderer mode 2; otherwise mode 1 is used.
            if (softwareDecoders) {
                extensionRendererMode = 2;
            }
            else {
                extensionRendererMode = 1;
            }
            renderersFactory.setExtensionRendererMode(extensionRendererMode);
            // These checks mirror the values passed to the constructor below: 500 and 1000 must be
            // at least 0, both must not exceed 2000, and 2000 must not exceed 8000. Keep both
            // places in sync.
            androidx.media3.exoplayer.j_2.a(500, 0, "bufferForPlaybackMs", "0");
            androidx.media3.exoplayer.j_2.a(1000, 0, "bufferForPlaybackAfterRebufferMs", "0");
            androidx.media3.exoplayer.j_2.a(2000, 500, "minBufferMs", "bufferForPlaybackMs");
            androidx.media3.exoplayer.j_2.a(2000, 1000, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
            androidx.media3.exoplayer.j_2.a(8000, 2000, "maxBufferMs", "minBufferMs");
            final u0.d_2 allocator = new u0.d_2();
            final androidx.media3.exoplayer.j_2 build2 = new androidx.media3.exoplayer.j_2(allocator, 2000, 8000, 500, 1000, 0, false);
            final androidx.media3.exoplayer.q_2 builder = new androidx.media3.exoplayer.q_2(context);
            V.b_2.j(!builder.v);
            builder.c = new androidx.media3.exoplayer.o_2(renderersFactory, 2);
            V.b_2.j(!builder.v);
            builder.e_3 = new androidx.media3.exoplayer.o_2(httpProbeFactory, 1);
            V.b_2.j(!builder.v);
            builder.f = new androidx.media3.exoplayer.o_2(build2, 0);
            V.b_2.j(!builder.v);
            builder.v = true;
            final E_2 player = new E_2(builder);
            player.z0(0.0f);
            player.t0(true);
            final SidecarListener sidecarListener = new SidecarListener(asrSidecar, generation, url);
            player.m.a(sidecarListener);
            player.r0(ExoMediaSourceHelper.getInstance(context).getMediaSource(url, headers, false));
            player.l0();
            // Stored only after prepare succeeds; a throw above leaves player null and releases
            // through the catch.
            asrSidecar.player = player;
            asrSidecar.loadedUrl = url;
            // Clears the ahead baseline so the first seekAhead call after a start only records
            // positions.
            asrSidecar.lastPlayerPosition = -9223372036854775808L;
            asrSidecar.lastMediaPosition = -9223372036854775808L;
            final Handler mainHandler = AsrSidecar.mainHandler;
            final TaskRunner startRunnable = asrSidecar.startRunnable;
            // Removing before posting keeps at most one pending post of startRunnable, first run
            // after 700 ms.
            mainHandler.removeCallbacks(startRunnable);
            mainHandler.postDelayed(startRunnable, 700L);
            Log.w("Ku9Asr", "asr sidecar start playerType=" + com.bumptech.glide.c_2.b + " url=" + truncateUrl(url));
        }
        catch (Throwable e) {
            // Any failure during setup releases, so a half-built player is not kept.
            Log.e("Ku9Asr", "asr sidecar start failed", e);
            asrSidecar.release();
        }
    }

    // Seeks the sidecar forward so it stays the configured amount ahead of the main player
    public static void seekAhead(final AsrSidecar asrSidecar) {
        final E_2 player = asrSidecar.player;
        // Acts only when the sidecar reports state 3.
        if (player == null || player.c0() != 3) {
            return;
        }
        final int wantAheadMs = AppSettings.getInstance().getAsrAheadMs();
        // A lead of zero or less turns ahead-seeking off.
        if (wantAheadMs <= 0) {
            return;
        }
        final LivePlayActivity activity = LivePlayActivity.getInstance();
        // Stays -1 when there is no activity or video view, which skips the adjustment below.
        long currentPosition = -1L;
        if (activity != null) {
            final BaseVideoView videoView = activity.getVideoView();
            if (videoView != null) {
                currentPosition = videoView.getCurrentPosition();
            }
        }
        final long sidecarPosition = player.V();
        if (currentPosition < 0L || sidecarPosition < 0L) {
            return;
        }
        final long lastPlayerPosition = asrSidecar.lastPlayerPosition;
        // The first usable sample only sets the baseline; no seek is made on it.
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
        // Sidecar advance minus main-player advance since the baseline. For example, main 10000 to
        // 12000 and sidecar 5000 to 7300 gives 2300 - 2000 = 300 ms.
        final long aheadWas = sidecarPosition - lastMediaPosition - (currentPosition - lastPlayerPosition);
        final long missing = wantAheadMs - aheadWas;
        // Shortfalls under 280 ms are ignored. With a wanted lead of 2000 and aheadWas 300,
        // missing is 1700.
        if (missing < 280L) {
            return;
        }
        // Headroom between the sidecar position and player.O(). At least 350 ms is required, and
        // 250 ms of it is always kept unused.
        final long room = player.O() - sidecarPosition;
        if (room < 350L) {
            return;
        }
        // With sidecar 7300, missing 1700 and room 1000, the target is 7300 + min(1700, 750) =
        // 8050. A jump must exceed 200 ms.
        final long target = sidecarPosition + Math.min(missing, room - 250L);
        if (target <= sidecarPosition + 200L) {
            return;
        }
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        // Allows at most one seek per 1600 ms of elapsed realtime.
        if (elapsedRealtime - asrSidecar.lastSeekTime < 1600L) {
            return;
        }
        asrSidecar.lastSeekTime = elapsedRealtime;
        player.E(5, target);
        // Rebases so that a sample taken right at the target and at the current main position
        // yields aheadWas equal to the wanted lead, which makes missing 0.
        asrSidecar.lastMediaPosition = target - wantAheadMs;
        asrSidecar.lastPlayerPosition = currentPosition;
        Log.w("Ku9Asr", "asr ahead seek +" + (target - sidecarPosition) + "ms" + " aheadWas=" + aheadWas + " want=" + wantAheadMs + " room=" + room);
    }

    public static boolean isRtspPlayerType() {
        final int playerType = com.bumptech.glide.c_2.b;
        // Player types 1, 2, 5 and 6 count as RTSP-capable; the sidecar skips RTSP URLs for all
        // other types.
        return playerType == 1 || playerType == 2 || playerType == 5 || playerType == 6;
    }

    public static String truncateUrl(final String s) {
        if (s == null) {
            return "";
        }
        // Keeps at most 96 characters plus an ellipsis: a 120-character URL logs as 97 characters.
        // null logs as empty.
        if (s.length() > 96) {
            return s.substring(0, 96) + "\u2026";
        }
        return s;
    }

    public static boolean isActive() {
        // Active only when ASR is enabled, and either the player type is RTSP-capable or a
        // positive lead is configured.
        return AppSettings.getInstance().isAsrEnabled() && (isRtspPlayerType() || AppSettings.getInstance().getAsrAheadMs() > 0);
    }

    /**
     * Safe to call repeatedly. Fields and the dispatcher are reset first, and the player is
     * stopped only when one exists.
     */
    public final void release() {
        final Handler mainHandler = AsrSidecar.mainHandler;
        final TaskRunner startRunnable = this.startRunnable;
        mainHandler.removeCallbacks(startRunnable);
        final E_2 player = this.player;
        // Cleared before stopping, so code running during the stop calls sees no player.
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
        // Each stop call is guarded on its own, so a failure in the first still lets the second
        // run.
        try {
            player.A0();
        }
        catch (Throwable ignored) {
        }
        try {
            player.m0();
        }
        catch (Throwable ignored) {
        }
        Log.w("Ku9Asr", "asr sidecar released");
    }
}
