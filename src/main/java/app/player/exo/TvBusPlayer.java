/*
 * Drives TVBus playback for the live activity. init gets the TVCore singleton, sets its ports and
 * listener, and starts TVService when serviceStarted flips from false. playCurrent starts the URL
 * at urlIndex, and tryNextUrl moves to the next URL and plays it. The mutable fields are volatile
 * so writes made on one thread are seen on others. waitReady blocks up to 8 seconds for ready to
 * become true, waking on notify of lock or every 200 ms.
 */
package app.player.exo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.tvbus.engine.TVCore;
import com.tvbus.engine.TVService;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.bridge.MultiHandler;
import app.nodejs.ToastUtils;

public final class TvBusPlayer {

    public final LivePlayActivity activity;

    /**
     * Candidate stream URLs, tried in order from urlIndex.
     */
    public volatile ArrayList<String> urls = new ArrayList<>();
    public volatile int urlIndex;
    /** extra shared by all urls */
    public volatile String extra;

    /**
     * While true, tryNextUrl returns without advancing; playCurrent and resetAndStop clear it.
     */
    public volatile boolean stopped;
    public volatile int retryCount;
    /**
     * Wall-clock time in milliseconds, set to two seconds after each start or reset.
     */
    public volatile long deadline;
    public volatile boolean playing;
    public volatile boolean started;
    public final MultiHandler tvListener = new MultiHandler(this, 13);

    public TVCore core;
    public static final AtomicBoolean serviceStarted = new AtomicBoolean(false);

    /** TVService 已连接 */
    public static final AtomicBoolean ready = new AtomicBoolean(false);

    public static final Object lock = new Object();

    public TvBusPlayer(LivePlayActivity activity) {
        this.activity = activity;
    }

    public final void init() {
        // If a core exists and the service was already started, only the listener is registered
        // again.
        if (core != null && serviceStarted.get()) {
            core.setTVListener(tvListener);
            return;
        }
        Context appCtx = activity.getApplicationContext();
        core = TVCore.getInstance();
        if (core == null) {
            throw new IllegalStateException("TVCore.getInstance() null");
        }
        core.setPlayPort(8902);
        core.setServPort(0);
        core.setTVListener(tvListener);

        // compareAndSet lets a single caller start the service; ready is cleared first, so
        // waitReady blocks until it is set again.
        if (serviceStarted.compareAndSet(false, true)) {
            ready.set(false);
            Intent i = new Intent(appCtx, TVService.class);
            appCtx.startService(i);
        }
    }

    public final void playCurrent() {
        // An index past the end shows a failure toast instead of starting.
        if (urlIndex >= urls.size()) {
            ToastUtils.display(1, "TVBus 起播失败");
            return;
        }
        String u = urls.get(urlIndex);
        stopped = false;
        playing = false;
        deadline = System.currentTimeMillis() + 2_000;
        try {
            // Any running stream is stopped first; errors from stop are ignored so start still
            // runs.
            core.stop();
        } catch (Throwable ignore) {
        }
        // Null or empty extra uses the one-argument start.
        if (TextUtils.isEmpty(extra)) {
            core.start(u);
        } else {
            core.start(u, extra);
        }
    }

    public static void tryNextUrl(TvBusPlayer player) {
        if (player.stopped) return;
        // Example: with 3 URLs and urlIndex 1, the call plays index 2; the next call makes it 3
        // and shows the failure toast.
        player.urlIndex++;
        if (player.urlIndex < player.urls.size()) {
            player.playCurrent();
        } else {
            ToastUtils.display(1, "TVBus 起播失败");
        }
    }

    public final void resetAndStop() {
        // Counts the attempt, clears both flags and sets a new 2 second deadline before stopping;
        // a null core is skipped.
        retryCount++;
        playing = false;
        stopped = false;
        deadline = System.currentTimeMillis() + 2000;
        try {
            if (core != null) core.stop();
        } catch (Throwable ignore) {
        }
    }

    public static boolean waitReady() {
        if (ready.get()) return true;
        long end = System.currentTimeMillis() + 8_000;
        synchronized (lock) {
            // Waits in 200 ms slices, so a missed notify delays wake-up by at most 200 ms; ready
            // is read again after the loop, so a timeout returns false.
            while (!ready.get() && System.currentTimeMillis() < end) {
                try {
                    lock.wait(200);
                } catch (InterruptedException e) {
                    // Restores the thread's interrupt flag and reports not ready.
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
        }
        return ready.get();
    }
}
