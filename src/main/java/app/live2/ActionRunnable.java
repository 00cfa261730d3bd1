/*
 * Wraps a target object and an integer action code into one Runnable, so many small deferred jobs
 * can be posted to handlers, views or executors without a class per job. run() casts the target to
 * the type the code expects and performs that job: focus and scroll fixes for dialogs and lists, a
 * scan that queues the id of every channel URL, a redraw loop, closing network and web resources,
 * and surface teardown for media3 video views. The code and the target's runtime type must agree,
 * or the cast throws ClassCastException when the task runs. Codes without their own case fall to
 * the default branch, which expects a VideoView.
 */
package app.live2;

import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.tv.CustomView.MarqueeTextView;
import com.github.tvbox.osc.ui.tv.CustomView.MusicLoadingView;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.fourthline.cling.model.meta.Device;

import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper;
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapperAccess;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceViewAccess;

import com.github.tvbox.osc.player.VideoView;

import app.asr.Session;
import app.asr.PendingResult;
import app.core.render.VideoSinkImpl;
import app.ftp.FtpClient;
import app.livedata.ChannelRepository;
import app.livetv.ChannelGroup;
import app.livetv.LiveChannel;
import app.livetv.LiveItem;
import app.nodejs.AppSettings;
import app.nodejs.NetdiskUtils;
import app.nodejs.SimpleWebView;
import app.nodejs.WebChromeHandler;
import app.nodejs.WebPageClient;
import app.support.DeferredRunner;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch run() takes; fixed at construction.
     */
    public final int action;
    /**
     * Object the chosen branch acts on; its runtime type must match the action code.
     */
    public final Object target;

    public ActionRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        Object recv = target;
        int op = action;
        switch (op) {
            case 0: {
                CastDialog outer = (CastDialog) recv;
                boolean isBusy = outer.busy;
                // Pushes only when the dialog is neither busy nor already pushing and has a
                // pusher, so a repeated post does not start a second push to the selected device.
                if (!isBusy && !outer.pushing && outer.pusher != null) {
                    Device sel = outer.selectedDevice;
                    if (sel != null) {
                        outer.pushToDevice(sel);
                    }
                }
                break;
            }
            case 1: {
                UserAgreementDialog outerDialog = (UserAgreementDialog) recv;
                View container = outerDialog.scrollView;
                container.requestFocus();
                break;
            }
            case 2: {
                LivePlaySettingsDialog outer = (LivePlaySettingsDialog) recv;
                LivePlayActivity act3 = outer.activity;
                if (act3 != null) {
                    AppSettings s = AppSettings.getInstance();
                    // The dialog's cached value and changed flag are reset from AppSettings before
                    // the activity is asked to refresh; nothing happens if the dialog has no
                    // activity.
                    outer.savedValue = s.getSavedValue();
                    outer.settingsChanged = false;
                    act3.refreshSettings();
                }
                break;
            }
            case 3: {
                LivePlayerListDialog outer = (LivePlayerListDialog) recv;
                CustomRecyclerView rv = outer.recyclerView;
                if (rv != null) {
                    // Scrolls to the index held in type; skipped while the list is still null.
                    LiveViewUtils.scrollToPosition(rv, outer.type);
                }
                break;
            }
            case 4: {
                TimeZoneDialog outer = (TimeZoneDialog) recv;
                CustomRecyclerView zoneList = outer.zoneList;
                if (zoneList != null) {
                    LiveViewUtils.scrollToPosition(zoneList, outer.initialIndex);
                }
                break;
            }
            case 5: {
                // Background scan
                PlaybackHelper outer = (PlaybackHelper) recv;
                // Runs the scan only while the static pending collection is empty, so a later post
                // after ids have been queued does nothing.
                if (PlaybackHelper.pendingIds.isEmpty()) {
                    // scanning is raised for the walk and lowered afterwards even if the walk
                    // throws, because the catch below swallows every Throwable.
                    outer.scanning = true;
                    try {
                        ChannelRepository cr = ChannelRepository.getInstance();
                        // Groups, channels and URL lists are each copied into a fresh ArrayList,
                        // so the loops walk snapshots rather than the repository's live lists;
                        // null entries are skipped at every level.
                        ArrayList grs = new ArrayList(cr.groups);
                        int gi = 0;
                        while (gi < grs.size()) {
                            ChannelGroup grItem = (ChannelGroup) grs.get(gi);
                            if (grItem != null) {
                                ArrayList chs = new ArrayList(grItem.items);
                                int ci = 0;
                                while (ci < chs.size()) {
                                    LiveChannel chItem = (LiveChannel) chs.get(ci);
                                    if (chItem != null) {
                                        ArrayList us = new ArrayList(chItem.urls);
                                        int ui = 0;
                                        while (ui < us.size()) {
                                            LiveItem u = (LiveItem) us.get(ui);
                                            if (u != null) {
                                                // Every URL id is queued with the same fixed tag.
                                                PlaybackHelper.addToPending(u.id, "Z");
                                            }
                                            ui++;
                                        }
                                    }
                                    ci++;
                                }
                            }
                            gi++;
                        }
                    } catch (Throwable ignored) {
                    }
                    outer.scanning = false;
                    // After the scan, an open popup is shown again with pendingValue; a closed or
                    // absent popup is left alone.
                    PopupWindow popup = outer.popupWindow;
                    if (popup != null) {
                        boolean showing = popup.isShowing();
                        if (showing) {
                            outer.showPopup(outer.pendingValue);
                        }
                    }
                }
                break;
            }
            case 6: {
                HorizontalScrollView hsc = (HorizontalScrollView) recv;
                hsc.scrollTo(0, 0);
                break;
            }
            case 7: {
                TextView tv = (TextView) recv;
                tv.requestFocus();
                break;
            }
            case 8: {
                // Requires the object held by the holder to be an ApkInstallDialog; any other type
                // throws ClassCastException here.
                androidx.appcompat.app.g holder = (androidx.appcompat.app.g) recv;
                Object owner = holder.b;
                ApkInstallDialog aid = (ApkInstallDialog) owner;
                aid.installApk();
                break;
            }
            case 9: {
                DeferredRunner outer = (DeferredRunner) recv;
                outer.runDeferred();
                break;
            }
            case 10: {
                MarqueeTextView mtv = (MarqueeTextView) recv;
                mtv.startMarquee();
                break;
            }
            case 11: {
                // Redraw loop while the animation is running
                while (true) {
                    MusicLoadingView outer = (MusicLoadingView) recv;
                    boolean animating = outer.animating;
                    if (!animating) {
                        break;
                    }
                    RectF r = outer.rect;
                    if (r != null) {
                        // Each frame stretches the rect across the full view width before
                        // invalidating.
                        r.left = 0.0f;
                        r.right = outer.width;
                    }
                    outer.postInvalidate();
                    try {
                        int fps = outer.fps;
                        // fps is clamped to at least 1 so the division cannot be by zero; e.g. fps
                        // 30 gives 1000 / 30 = 33 ms per frame, while fps 0 or below gives a 1000
                        // ms sleep.
                        int clamped = Math.max(1, fps);
                        int delayMs = 1000 / clamped;
                        Thread.sleep(delayMs);
                    } catch (InterruptedException ignored) {
                        // Interruption is the second way out of the loop besides clearing
                        // animating.
                        break;
                    }
                }
                break;
            }
            case 12: {
                FtpClient ftp = (FtpClient) recv;
                try {
                    // The abort is attempted first and any failure ignored, so closeFtp still runs
                    // either way.
                    ftp.sendAbort(0);
                } catch (Exception ignored) {}
                NetdiskUtils.closeFtp(ftp);
                break;
            }
            case 13: {
                okhttp3.Response sc = (okhttp3.Response) recv;
                // Closes the OkHttp response, releasing its body and connection.
                sc.close();
                break;
            }
            case 14: {
                WebView wv = (WebView) recv;
                // Each teardown step has its own try, so a failure in stopLoading or
                // removeAllViews still lets destroy run.
                try { wv.stopLoading(); } catch (Throwable ignored) {}
                try { wv.removeAllViews(); } catch (Throwable ignored) {}
                try { wv.destroy(); } catch (Throwable ignored) {}
                break;
            }
            case 15: {
                WebPageClient wpc = (WebPageClient) recv;
                SimpleWebView ev = wpc.host;
                // Cancels the host's pending task, if any, and clears the reference so the same
                // task is not removed again later.
                ActionRunnable pr = ev.pendingTask;
                if (pr != null) {
                    ev.handler.removeCallbacks(pr);
                    ev.pendingTask = null;
                }
                break;
            }
            case 16: {
                WebChromeHandler wch = (WebChromeHandler) recv;
                SimpleWebView v = wch.host;
                boolean disabled = v.disabled;
                // Reveals the cover early only when the view is enabled, still loading, the
                // loading overlay is not already hidden and a custom view exists.
                if (!disabled) {
                    boolean loading = v.loading;
                    if (loading) {
                        boolean hidden = v.loadingHidden;
                        if (!hidden) {
                            if (v.customView != null) {
                                Log.e("SimpleWebView", "customView soft reveal (no first-frame yet)");
                                v.onCoverReady();
                            }
                        }
                    }
                }
                break;
            }
            case 17: {
                SimpleWebView outer = (SimpleWebView) recv;
                outer.onCoverReady();
                break;
            }
            case 18: {
                VideoSinkImpl vi = (VideoSinkImpl) recv;
                // Tells the sink's listener that the stream has ended.
                vi.listener.onStreamEnded();
                break;
            }
            case 19: {
                PlaybackVideoGraphWrapper proxy = (PlaybackVideoGraphWrapper) recv;
                try {
                    // The flush counter is reached through an access helper that can throw
                    // ReflectiveOperationException; such a failure is rethrown unchecked as
                    // IllegalStateException.
                    PlaybackVideoGraphWrapperAccess.decrementPendingFlushCount(proxy);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                break;
            }
            case 20: {
                // Code 20 performs no work.
                break;
            }
            case 21: {
                SphericalGLSurfaceView outer = (SphericalGLSurfaceView) recv;
                try {
                    // Teardown order: listeners get onVideoSurfaceDestroyed while the surface is
                    // still valid, then the SurfaceTexture and the Surface are released, then both
                    // references are cleared so they are not used or released again. The
                    // CopyOnWriteArrayList lets a listener unregister during the loop.
                    Surface surf = SphericalGLSurfaceViewAccess.surface(outer);
                    if (surf != null) {
                        for (SphericalGLSurfaceView.VideoSurfaceListener listener
                                : (CopyOnWriteArrayList<SphericalGLSurfaceView.VideoSurfaceListener>) SphericalGLSurfaceViewAccess.listeners(outer)) {
                            listener.onVideoSurfaceDestroyed(surf);
                        }
                    }
                    SurfaceTexture st2 = SphericalGLSurfaceViewAccess.texture(outer);
                    if (st2 != null) {
                        st2.release();
                    }
                    if (surf != null) {
                        surf.release();
                    }
                    SphericalGLSurfaceViewAccess.setSurface(outer, null, null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                break;
            }
            case 22: {
                // Decode only the newest queued segment until stopped
                Session rec = (Session) recv;
                try {
                    // The 120 ms poll timeout means the stopped flag is rechecked at least that
                    // often even when no segment arrives.
                    while (!rec.stopped) {
                        PendingResult seg = (PendingResult) rec.pendingSegments.poll(120L, TimeUnit.MILLISECONDS);
                        if (seg == null) {
                            continue;
                        }
                        // Drains the queue and keeps only the last segment, so older ones are
                        // dropped; e.g. with A, B and C waiting, A is taken by the timed poll,
                        // then B and C replace it and only C is decoded.
                        while (true) {
                            Object next = rec.pendingSegments.poll();
                            if (next == null) break;
                            seg = (PendingResult) next;
                        }
                        rec.decodeOffline(seg);
                    }
                } catch (InterruptedException ignored) {
                    // Restores the interrupt flag so the thread's owner can still see the
                    // interruption.
                    Thread th = Thread.currentThread();
                    th.interrupt();
                } catch (Throwable error) {
                    // Errors are logged only while the session has not been stopped.
                    if (!rec.stopped) {
                        Object listenerTarget = rec.listener.delegate;
                        Log.w("Ku9Asr", "asr error", error);
                    }
                }
                break;
            }
            default: {
                // Every code without its own case ends here, so its target must be a VideoView.
                VideoView bvv = (VideoView) recv;
                bvv.updateAudioWallpaperVisibility();
                break;
            }
            case 23: {
                // Code 23 just runs a wrapped Runnable; Java matches case labels by value, so the
                // default label above does not capture 23.
                Runnable r = (Runnable) recv;
                r.run();
                break;
            }
        }
    }
}
