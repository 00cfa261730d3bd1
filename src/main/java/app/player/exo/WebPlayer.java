/*
 * Plays video inside a web page on behalf of the video view. setDataSource only stores the url and
 * headers, and the page loads once prepareAsync has run and a page view is attached, in whichever
 * order those two come. Playback commands turn into script run in the page, and start, pause and
 * stop post WebViewTask jobs of kinds 0, 1 and 4 to the main looper. The page reports back through
 * onLoadStart and onPageReady, and position and duration arrive asynchronously in volatile fields.
 */
package app.player.exo;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Map;

import app.nodejs.SimpleWebView;
import xyz.doikki.videoplayer.player.AbstractPlayer;

/**
 * Plays a web page as the video: the page view comes from the web render view, start and pause
 * call the page's play() and pause(), and speed, seek and time go to the page's video elements.
 */
public final class WebPlayer extends AbstractPlayer implements PlayerController {
    /**
     * Script expression for every video element of the page; seek, volume and speed act on all of
     * them, while poll reads only the first.
     */
    private static final String VIDEOS = "document.querySelectorAll('video')";

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SimpleWebView simpleWebView;
    public volatile boolean mediaPaused;
    public float playbackRate = 1f;
    public String url;
    public Map<String, String> headers;
    /**
     * Set by prepareAsync and cleared by reset and release; attachView loads the page only when it
     * is set.
     */
    public boolean prepared;
    /**
     * Written by the poll callback and read from other threads through getCurrentPosition and
     * getDuration, hence volatile.
     */
    public volatile long positionMs;
    public volatile long durationMs;

    public WebPlayer(Context context) {
        this.context = context;
    }

    /** Takes the page view of the render view; a pending url is loaded into it. */
    public void attachView(SimpleWebView view) {
        simpleWebView = view;
        view.setPlayer(this);
        // Loads only if prepareAsync already ran; otherwise prepareAsync starts the load itself.
        if (url != null && prepared) {
            view.startLoad(url, headers);
        }
    }

    /** Runs script in the page, when a page view is attached. */
    public static void runScript(WebPlayer owner, String script) {
        SimpleWebView view = owner.simpleWebView;
        // Without a view the script is dropped, not queued.
        if (view != null && script != null) {
            view.evaluateJs(script, null);
        }
    }

    @Override
    public void onPageReady() {
        if (mPlayerEventListener != null) {
            mPlayerEventListener.onPrepared();
            // A ready page is reported as prepared and as rendering started at the same moment.
            mPlayerEventListener.onInfo(MEDIA_INFO_RENDERING_START, 0);
        }
    }

    @Override
    public void onLoadStart() {
        if (mPlayerEventListener != null) {
            mPlayerEventListener.onInfo(MEDIA_INFO_BUFFERING_START, 0);
        }
    }

    @Override
    public void initPlayer() {
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        // Only stored; loading waits for prepareAsync and an attached view.
        this.url = path;
        this.headers = headers;
    }

    @Override
    public void setDataSource(AssetFileDescriptor fd) {
    }

    @Override
    public void start() {
        // Without an attached view the command is dropped.
        if (simpleWebView != null) {
            handler.post(new WebViewTask(this, 0));
        }
    }

    @Override
    public void pause() {
        if (simpleWebView != null) {
            handler.post(new WebViewTask(this, 1));
        }
    }

    @Override
    public void stop() {
        if (simpleWebView != null) {
            handler.post(new WebViewTask(this, 4));
        }
    }

    @Override
    public void prepareAsync() {
        // Set even without a view, so that a later attachView can start the load.
        prepared = true;
        if (simpleWebView != null && url != null) {
            simpleWebView.startLoad(url, headers);
        }
    }

    @Override
    public void reset() {
        stop();
        prepared = false;
    }

    @Override
    public boolean isPlaying() {
        // True from prepareAsync until reset or release unless mediaPaused is set; it does not
        // wait for onPageReady.
        return prepared && !mediaPaused;
    }

    @Override
    public void seekTo(long time) {
        // Milliseconds become seconds for currentTime, e.g. 90500 becomes 90.5; posted as a
        // StringTask of kind 1.
        handler.post(new StringTask(this, VIDEOS + ".forEach(function(v){v.currentTime=" + time / 1000.0 + "})", 1));
    }

    @Override
    public void release() {
        // stop goes first because it posts only while simpleWebView is still set.
        stop();
        if (simpleWebView != null) {
            simpleWebView.setPlayer(null);
        }
        simpleWebView = null;
        prepared = false;
    }

    @Override
    public long getCurrentPosition() {
        // poll only posts a request, so this returns the answer to an earlier poll, or 0 before
        // the first one.
        poll();
        return positionMs;
    }

    @Override
    public long getDuration() {
        // Not polled here; it is refreshed only as a side effect of getCurrentPosition.
        return durationMs;
    }

    /** Asks the page for the first video's time; the answer lands in positionMs and durationMs. */
    private void poll() {
        SimpleWebView view = simpleWebView;
        if (view == null) return;
        handler.post(() -> view.evaluateJs("(function(){var v=" + VIDEOS + "[0];return v?[v.currentTime,v.duration].join(','):'';})()",
                value -> {
                    String s = value == null ? "" : String.valueOf(value).replace("\"", "");
                    String[] parts = s.split(",");
                    // An empty answer splits into one part and leaves both fields unchanged; e.g.
                    // "12.5,300" gives 12500 and 300000.
                    if (parts.length == 2) {
                        try {
                            positionMs = (long) (Double.parseDouble(parts[0]) * 1000);
                            double d = Double.parseDouble(parts[1]);
                            // A live video reports an infinite duration and an unloaded one NaN;
                            // both become 0.
                            durationMs = Double.isInfinite(d) || Double.isNaN(d) ? 0 : (long) (d * 1000);
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }));
    }

    @Override
    public int getBufferedPercentage() {
        return 0;
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setVolume(float left, float right) {
        // Each page video has a single volume, so the louder side is used; e.g. 0.3 and 0.8 set
        // 0.8.
        runScript(this, VIDEOS + ".forEach(function(v){v.volume=" + Math.max(left, right) + "})");
    }

    @Override
    public void setLooping(boolean looping) {
    }

    @Override
    public void setOptions() {
    }

    @Override
    public void setSpeed(float speed) {
        SimpleWebView view = simpleWebView;
        if (view != null) {
            // Runs on the caller's thread, not posted; RateCallback receives the requested speed.
            view.evaluateJs(VIDEOS + ".forEach(function(v){v.playbackRate=" + speed + "})", new RateCallback(this, speed));
        }
    }

    @Override
    public float getSpeed() {
        return playbackRate;
    }

    @Override
    public long getTcpSpeed() {
        return 0;
    }
}
