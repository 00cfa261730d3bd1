/*
 * A single Runnable multiplexes twenty-nine numbered jobs plus a default. The kind fixed at
 * construction picks one switch branch, and the target is cast to whatever that branch needs. Some
 * branches do framework work: menu invalidation, activity recreation, lifecycle pause and stop
 * dispatch, receiver unregistering, player and DRM release, and emoji font loading. Others are
 * concurrency helpers: a countdown future, a delayed multicast-membership close and quitting a
 * handler thread. The rest drive the live-TV screen: refreshing group and episode lists, reshowing
 * the control panel, loading a source address and clearing cached lists. The task keeps no state
 * of its own beyond the two final fields; the live-TV branches read and write static fields of
 * LivePlayActivity, FocusHandler and LiveSourceUtils.
 */
package app.tasks2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.os.Trace;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.orhanobut.hawk.Hawk;
import com.quickjs.JSContext;
import com.quickjs.QuickJS;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.audio.AudioTrackWriter;
import app.audio.decoder.DecoderUtil;
import androidx.core.app.ActivityRecreatorAccess;
import androidx.media3.exoplayer.ExoPlayerImplAccess;
import androidx.media3.exoplayer.upstream.BandwidthMeterAccess;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import app.bandwidth.NetworkTypeListener;
import android.util.Pair;
import app.concurrent.CountdownFuture;
import app.filechooser.LiveActivityHolder;
import app.fileio.FileUtils;
import app.live.AddressListAdapter;
import app.live.AddressListAdapter2;
import app.live.PlayerConfig;
import dialog.AddressListDialog;
import app.live2.DeleteConfirmDialog;
import app.live2.FocusHandler;
import app.live2.LiveChannelPanel;
import app.live2.LiveControlPanel;
import app.livetv.LiveItem;
import androidx.core.provider.FontsContractCompat.FontInfo;
import app.mpegts.GroupMembership;
import app.mpegts.MulticastMemberships;
import app.nodejs.AppConstants;
import app.nodejs.AppSettings;
import app.nodejs.EpgCache;
import app.nodejs.HashUtils;
import app.nodejs.LiveSourceUtils;
import app.nodejs.LiveUrlConsumer;
import app.nodejs.TextArgs;
import app.nodejs.ToastUtils;
import app.player.ReferenceCleaner;
import app.livedata.ChannelRepository;
import app.tasks.ServiceLookup;
import app.text.Action;
import app.tracing.TraceSupport;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import app.io.MiscUtils;

// Runs one of several small tasks on the target object, selected by kind.
public final class DispatchTask implements Runnable {

    /**
     * Selects the switch branch in run; values 0 to 28 have their own case, and every other value,
     * including negatives, falls to the default delete-dialog branch.
     */
    public final int kind;
    /**
     * Cast in run to the type the chosen branch expects, so a target that does not match its kind
     * fails with ClassCastException when the task runs, not when it is built.
     */
    public final Object target;

    /**
     * Form for Action targets: kind 12 makes run call holder.perform().
     */
    public DispatchTask(Action holder) {
        this.kind = 12;
        this.target = holder;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                WeakTaskHolder holder = (WeakTaskHolder) obj;
                // The listener is held only weakly, so once it has been collected the network type
                // is not even queried and the task does nothing.
                NetworkTypeListener listener = (NetworkTypeListener) holder.callbackRef.get();
                if (listener != null) {
                    // The network type is read from the host when the task runs, so the meter
                    // receives the value as of execution rather than as of posting.
                    int networkType = holder.host.getNetworkType();
                    DefaultBandwidthMeter estimator = listener.meter;
                    BandwidthMeterAccess.onNetworkTypeChanged(estimator, networkType);
                    return;
                }
                return;
            case 1:
                ((androidx.appcompat.app.AppCompatActivity) obj).invalidateOptionsMenu();
                return;
            case 2:
                androidx.activity.i_2 pending = (androidx.activity.i_2) obj;
                Runnable runnable = pending.b;
                // The stored runnable runs at most once per value: the field is cleared after it
                // returns, so a second run of this task finds null and does nothing; if the
                // runnable throws, the field stays set.
                if (runnable != null) {
                    runnable.run();
                    pending.b = null;
                    return;
                }
                return;
            case 3:
                androidx.appcompat.app.ToolbarActionBarAccess.populateOptionsMenu(obj); // k_2 taken as ToolbarActionBar, whose menu invalidator repopulates the menu
                return;
            case 4:
                Activity activity = (Activity) obj;
                // A finishing activity is left alone; otherwise the helper's recreate is tried
                // first, and Activity.recreate is used only when that helper returns false.
                if (!activity.isFinishing()) {
                    if (!ActivityRecreatorAccess.recreate(activity)) {
                        activity.recreate();
                    }
                    return;
                }
                return;
            case 5:
                androidx.emoji2.text.p_2 loader = (androidx.emoji2.text.p_2) obj;
                // h is read under the lock loader.d; when it is null there is nothing to hand the
                // metadata or an error to, so no font fetch is started.
                synchronized (loader.d) {
                    if (loader.h == null) {
                        return;
                    }
                }
                try {
                    FontInfo fontResult = loader.d();
                    int resultCode = fontResult.getResultCode();
                    if (resultCode == 2) {
                        synchronized (loader.d) {
                        }
                    }
                    // Any result code other than 0 becomes an exception so it takes the same error
                    // path as a failed build; for example, code 1 reports "fetchFonts result is
                    // not OK. (1)".
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    ReferenceCleaner metadata;
                    try {
                        int traceLevel = TraceSupport.level;
                        // The two trace sections nest, and each endSection sits in a finally, so
                        // begin and end stay balanced even when opening the font or reading
                        // metadata throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Typeface typeface = TypefaceCompat.createFromFontInfo(loader.a, null, new FontInfo[]{fontResult}, 0);
                        MappedByteBuffer buffer = (MappedByteBuffer) TypefaceCompatUtil.mmap(loader.a, null, fontResult.getUri());
                        // Both values are required because the metadata is read from the mapped
                        // buffer and paired with the typeface; if either is missing the load ends
                        // on the error path.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadata = new ReferenceCleaner(typeface, MiscUtils.readMetadata(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The receiver is read again under the lock because it may have been cleared
                    // while the font was loading, and metadata is delivered only if it is still
                    // set.
                    synchronized (loader.d) {
                        org.slf4j.helpers.j_2 callback = loader.h;
                        if (callback != null) {
                            callback.g(metadata);
                        }
                    }
                    // loader.b() is called after delivery on both the success path and the failure
                    // path.
                    loader.b();
                } catch (Throwable th) {
                    synchronized (loader.d) {
                        org.slf4j.helpers.j_2 callback = loader.h;
                        if (callback != null) {
                            callback.f(th);
                        }
                    }
                    loader.b();
                }
                return;
            case 6:
                androidx.fragment.app.p_2 fragment3 = (androidx.fragment.app.p_2) obj;
                Bundle bundle2 = fragment3.d;
                // The saved bundle is handed to performRestore and then dropped, so running the
                // task again restores from null instead of replaying the old state.
                fragment3.X.e.performRestore(bundle2);
                fragment3.d = null;
                return;
            case 7:
                androidx.lifecycle.D_2 lifecycleOwner = (androidx.lifecycle.D_2) obj;
                // ON_PAUSE is sent only while field b is zero. ON_STOP also needs field a to be
                // zero and c to be true; this block sets c, here or on an earlier run, so a stop
                // is dispatched only after a pause has been recorded.
                if (lifecycleOwner.b == 0) {
                    lifecycleOwner.c = true;
                    lifecycleOwner.f.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
                }
                if (lifecycleOwner.a == 0 && lifecycleOwner.c) {
                    lifecycleOwner.f.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP);
                    lifecycleOwner.d = true;
                    return;
                }
                return;
            case 8:
                Pair registration = (Pair) obj;
                ((Context) registration.first).unregisterReceiver((android.content.BroadcastReceiver) registration.second);
                return;
            case 9:
                Object noisyReceiver = obj;
                ExoPlayerImplAccess.callNoisyListenerIfEnabled(noisyReceiver);
                return;
            case 10:
                Object player = obj;
                // getClass() serves as a null check: a null player throws NullPointerException
                // before any audio work.
                player.getClass();
                int sdkLevel = androidx.media3.common.util.Util.SDK_INT;
                // A fresh session id is generated through the audio manager and published with
                // setStateInBackground instead of being written directly.
                Integer audioSessionId = ServiceLookup.audioManager(ExoPlayerImplAccess.applicationContext(player)).generateAudioSessionId();
                androidx.media3.common.util.BackgroundThreadStateHandler<Integer> sessionState = ExoPlayerImplAccess.audioSessionIdState(player);
                sessionState.setStateInBackground(audioSessionId);
                return;
            case 11:
                ((TextArgs) obj).update();
                return;
            case 12:
                ((Action) obj).perform();
                return;
            case 13:
                JSContext.e((JSContext) obj);
                return;
            case 14:
                QuickJS.a((QuickJS) obj);
                return;
            case 15:
                androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector analyticsCollector = (androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector) obj;
                androidx.media3.exoplayer.analytics.AnalyticsAccess.releaseInternal(analyticsCollector);
                return;
            case 16:
                AudioTrackWriter audioWriter = (AudioTrackWriter) obj;
                // The writer's output is reset only once accumulatedTime reaches 300000. For
                // example, 299999 leaves it untouched, while 300000 resets the output and restarts
                // the count at 0.
                if (audioWriter.accumulatedTime >= 300000) {
                    audioWriter.output.reset();
                    audioWriter.accumulatedTime = 0;
                }
                return;
            case 17:
                Object reference = obj;
                androidx.media3.exoplayer.drm.DrmAccess.release(reference);
                return;
            case 18:
                ((androidx.media3.exoplayer.drm.DrmSession) obj).release(null);
                return;
            case 19:
                CountdownFuture countdown = (CountdownFuture) obj;
                Object lock = countdown.lock;
                // The decrement and the check happen under countdown.lock so concurrent arrivals
                // are each counted once; a future already marked done ignores further calls.
                synchronized (lock) {
                    if (!countdown.done) {
                        long remaining = countdown.pending - 1;
                        countdown.pending = remaining;
                        // Reaching exactly zero completes the future, and going below zero fails
                        // it with IllegalStateException. For example, pending 2 needs two runs and
                        // the second completes it; if pending was already 0, the run yields -1 and
                        // fails it.
                        if (remaining <= 0) {
                            if (remaining < 0) {
                                countdown.fail(new IllegalStateException());
                                return;
                            } else {
                                countdown.complete();
                                return;
                            }
                        }
                    }
                    return;
                }
            case 20:
                ((HandlerThread) obj).quit();
                return;
            case 21:
                GroupMembership membership = (GroupMembership) obj;
                try {
                    // The close is deferred by 8 seconds, so a membership whose count rises again
                    // within that window survives; an interrupt during the wait skips the check
                    // and leaves the membership open.
                    Thread.sleep(8000);
                } catch (InterruptedException interrupted) {
                    return;
                }
                Object membershipLock = MulticastMemberships.lock;
                // refCount is checked again after the wait under MulticastMemberships.lock, the
                // same lock used around the shared memberships, so only a membership still unused
                // then is closed and removed under its key.
                synchronized (membershipLock) {
                    if (membership.refCount <= 0) {
                        membership.close();
                        MulticastMemberships.memberships.remove(membership.key, membership);
                    }
                }
                return;
            case 22:
                FocusHandler focusHandler = LivePlayActivity.focusHandler;
                // Nothing happens until the activity's static focus handler and its group adapter
                // both exist.
                if (focusHandler == null || focusHandler.groupAdapter == null) {
                    return;
                }
                ArrayList items = (ArrayList) obj;
                PlayerConfig groupAdapter = LivePlayActivity.focusHandler.groupAdapter;
                // The focus index is recomputed from the new items only when
                // FocusHandler.maxRetries is 6; for other values the adapter keeps its previous
                // focusIndex.
                if (FocusHandler.maxRetries == 6) {
                    groupAdapter.focusIndex = PlayerConfig.findFocusIndex(items);
                }
                LivePlayActivity.focusHandler.groupAdapter.setItems(items);
                LivePlayActivity.focusHandler.navigateFocus();
                LiveControlPanel groupControl = LivePlayActivity.controlPanel;
                // The episode list is refreshed only when a control panel with an expanded menu
                // panel exists; a collapsed panel keeps its old items.
                if (groupControl != null) {
                    LiveChannelPanel panel = groupControl.menuPanel;
                    if (panel != null) {
                        if (!panel.expanded || !panel.expanded) {
                            return;
                        }
                        PlayerConfig adapter2 = panel.episodeAdapter;
                        if (adapter2 != null) {
                            if (FocusHandler.maxRetries == 6) {
                                adapter2.focusIndex = PlayerConfig.findFocusIndex(items);
                            }
                            panel.episodeAdapter.setItems(items);
                            PlayerConfig adapter4 = panel.episodeAdapter;
                            if (adapter4 == null) {
                                return;
                            }
                            CustomRecyclerView epList = panel.episodeList;
                            if (epList != null) {
                                int retry = FocusHandler.maxRetries;
                                boolean target2 = PlayerConfig.stateSaved;
                                // matches is true only when saved state exists, the saved group,
                                // channel and program indices equal the panel's current ones, and
                                // the saved pending index equals maxRetries, so the saved line
                                // belongs to this same list.
                                boolean matches = target2 && FocusHandler.savedColumn == panel.groupIndex && FocusHandler.reserved == panel.channelIndex && FocusHandler.selectedIndex == panel.programIndex && FocusHandler.pendingIndex == retry;
                                // With maxRetries at 6 the list scrolls to the saved line when it
                                // matches, otherwise to the adapter's focus index clamped at 0;
                                // for example, focusIndex -1 scrolls to row 0. lineIndex records
                                // the row chosen.
                                if (retry == 6) {
                                    if (matches && FocusHandler.pendingLineIndex >= 0) {
                                        int epNow2 = FocusHandler.pendingLineIndex;
                                        DecoderUtil.scrollTo(epNow2, 4, 0, epList);
                                        FocusHandler.lineIndex = epNow2;
                                        return;
                                    } else {
                                        int epFocus = Math.max(0, adapter4.focusIndex);
                                        DecoderUtil.scrollTo(epFocus, 4, 0, epList);
                                        FocusHandler.lineIndex = epFocus;
                                        return;
                                    }
                                }
                                // Below 6 only a matching saved line is restored. Every other
                                // case, including maxRetries above 6, scrolls to the top and sets
                                // lineIndex to -1.
                                if (retry < 6) {
                                    if (matches && FocusHandler.pendingLineIndex >= 0) {
                                        int epNow2 = FocusHandler.pendingLineIndex;
                                        DecoderUtil.scrollTo(epNow2, 4, 0, epList);
                                        FocusHandler.lineIndex = epNow2;
                                        return;
                                    }
                                    epList.scrollToPosition(0);
                                    FocusHandler.lineIndex = -1;
                                    return;
                                }
                                epList.scrollToPosition(0);
                                FocusHandler.lineIndex = -1;
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 23:
                LiveItem loadedItem = (LiveItem) obj;
                LiveControlPanel refreshControl = LivePlayActivity.controlPanel;
                LiveChannelPanel panel2 = refreshControl != null ? refreshControl.menuPanel : null;
                if (panel2 != null) {
                    try {
                        // Errors while refreshing the item are swallowed, so a failing refresh
                        // does not propagate out of run.
                        panel2.refreshItem(loadedItem);
                        return;
                    } catch (Throwable th) {
                        return;
                    }
                }
                return;
            case 24:
                LivePlayActivity liveActivity = ((LiveActivityHolder) obj).activity;
                // A finishing, stopped or released activity is not touched, since the work below
                // shows views and refreshes its controls.
                if (liveActivity.isFinishing() || liveActivity.isStopped() || liveActivity.released) {
                    return;
                }
                LiveControlPanel liveControl2 = LivePlayActivity.controlPanel;
                if (liveControl2 != null) {
                    LiveChannelPanel acquirePanel = liveControl2.menuPanel;
                    // When the user has not hidden the panel, it is shown again; when no menu
                    // panel exists, the activity's own panel toggle is called with false instead.
                    if (acquirePanel == null || !acquirePanel.hiddenByUser) {
                        if (acquirePanel != null) {
                            acquirePanel.showPanel();
                        } else {
                            liveActivity.togglePanel(false);
                        }
                    } else if (acquirePanel.hiddenByUser) {
                        FrameLayout wrapper3 = acquirePanel.playerHost;
                        View inline = acquirePanel.root;
                        // A user-hidden panel is reshown only while its root is still a direct
                        // child of playerHost. If either view is null or the root has moved, only
                        // the hiddenByUser flag is cleared and nothing is shown now.
                        if (wrapper3 == null || inline == null || inline.getParent() != wrapper3) {
                            acquirePanel.hiddenByUser = false;
                        } else {
                            acquirePanel.showPanel();
                        }
                    }
                    // The refresh calls run only when the control panel exists, and only after the
                    // panel state above has been settled.
                    LivePlayActivity.controlPanel.refreshControls();
                    liveActivity.refreshControls();
                    liveActivity.refreshInfo();
                    liveActivity.refreshOverlay();
                    liveActivity.refreshStatus();
                    return;
                }
                return;
            case 25:
                AddressItem addressListItem2 = (AddressItem) obj;
                HashMap liveSourceCache2 = LiveSourceUtils.cache;
                try {
                    // Failures here are ignored, so an item this step cannot process still goes on
                    // to fetching.
                    HashUtils.process(App.instance, addressListItem2);
                } catch (Throwable th) {
                    // not fatal, loading continues
                }
                // A live URL whose trimmed text starts with '{' is treated as inline JSON and
                // parsed into the item before anything is fetched.
                if (!TextUtils.isEmpty(addressListItem2.getLiveUrl()) && addressListItem2.getLiveUrl().trim().startsWith("{")) {
                    AddressListDialog.parseJsonItem(addressListItem2, addressListItem2.getLiveUrl().trim());
                }
                // The cache key is read after that inline parse, so it is whatever URL the item
                // holds at this point.
                String cacheKey2 = addressListItem2.getLiveUrl();
                String data2 = LiveSourceUtils.fetchLiveContent(addressListItem2);
                // Empty content and content starting with an XML declaration both skip JSON
                // parsing and end at the empty-data toast below.
                if (!TextUtils.isEmpty(data2) && !data2.trim().startsWith("<?xml")) {
                    try {
                        JSONObject root = new JSONObject(data2);
                        // Three layouts are tried in the order storeHouse, urls, lives, and only
                        // the first key present is used; a root with none of them loads nothing
                        // and shows no toast.
                        if (root.has("storeHouse")) {
                            HashMap cache = LiveSourceUtils.cache;
                            // A non-empty cached list for this key becomes the current channel
                            // list and nothing is fetched; a missing or empty entry is rebuilt and
                            // replaces the cache entry.
                            ArrayList<LiveItem> channelList2 = (ArrayList) cache.get(cacheKey2);
                            LiveSourceUtils.channels = channelList2;
                            if (channelList2 == null || channelList2.isEmpty()) {
                                LiveSourceUtils.channels = new ArrayList<LiveItem>();
                                JSONArray storeArray = root.getJSONArray("storeHouse");
                                ArrayList<LiveItem> targetList = LiveSourceUtils.channels;
                                ArrayList<String> sourceUrls = new ArrayList<String>();
                                try {
                                    // Only non-empty sourceUrl values are kept; a malformed entry
                                    // stops the scan, but the URLs already gathered are still
                                    // loaded.
                                    for (int i = 0; i < storeArray.length(); i++) {
                                        String sourceUrl = storeArray.getJSONObject(i).optString("sourceUrl", null);
                                        if (!TextUtils.isEmpty(sourceUrl)) {
                                            sourceUrls.add(sourceUrl);
                                        }
                                    }
                                } catch (JSONException ignored) {
                                    // keep the urls collected so far
                                }
                                // The consumer receives the list created above, and the cache
                                // entry is written only after runParallel returns.
                                LiveSourceUtils.runParallel(sourceUrls, new LiveUrlConsumer(targetList, addressListItem2));
                                cache.put(cacheKey2, LiveSourceUtils.channels);
                                return;
                            }
                            return;
                        } else if (root.has("urls")) {
                            HashMap cache2 = LiveSourceUtils.cache;
                            ArrayList<LiveItem> channelList4 = (ArrayList) cache2.get(cacheKey2);
                            LiveSourceUtils.channels = channelList4;
                            if (channelList4 == null || channelList4.isEmpty()) {
                                LiveSourceUtils.channels = new ArrayList<LiveItem>();
                                LiveSourceUtils.collectEpgUrls(root.getJSONArray("urls"), LiveSourceUtils.channels, addressListItem2);
                                cache2.put(cacheKey2, LiveSourceUtils.channels);
                                return;
                            }
                            return;
                        } else if (root.has("lives")) {
                            HashMap cache3 = LiveSourceUtils.cache;
                            ArrayList<LiveItem> channelList5 = (ArrayList) cache3.get(cacheKey2);
                            LiveSourceUtils.channels = channelList5;
                            if (channelList5 == null || channelList5.isEmpty()) {
                                LiveSourceUtils.channels = new ArrayList<LiveItem>();
                                LiveSourceUtils.parseChannelArray(root.getJSONArray("lives"), LiveSourceUtils.channels);
                                cache3.put(cacheKey2, LiveSourceUtils.channels);
                                return;
                            }
                            return;
                        } else {
                            return;
                        }
                    } catch (Exception e) {
                        Log.e("tvbox json error", "error：" + e.getMessage());
                        return;
                    }
                }
                // Reached for empty or XML content; the message names the source by its live URL
                // name.
                ToastUtils.display(1, addressListItem2.getLiveUrlName() + " 获取数据为空");
                return;
            case 26:
                AddressListAdapter addressAdapter = (AddressListAdapter) obj;
                // getClass() forces a NullPointerException for a null adapter before its items are
                // replaced with the repository's entries.
                addressAdapter.getClass();
                addressAdapter.setItems(ChannelRepository.getInstance().entries);
                return;
            case 27:
                ((AddressListAdapter2) obj).context.reloadSource(0);
                return;
            case 28:
                ScrollView scrollView2 = (ScrollView) obj;
                View child6 = scrollView2.getChildAt(0);
                if (child6 != null) {
                    int bottom6 = child6.getHeight();
                    int viewHeight6 = scrollView2.getHeight();
                    // Scrolls so the bottom of the first child meets the bottom of the view. For
                    // example, child height 1200 and view height 800 give y 400, while a child
                    // shorter than the view clamps to 0.
                    int targetY2 = Math.max(0, bottom6 - viewHeight6);
                    scrollView2.scrollTo(0, targetY2);
                    return;
                }
                return;
            default:
                DeleteConfirmDialog deleteConfirmDialog2 = (DeleteConfirmDialog) obj;
                LivePlayActivity liveActivity3 = deleteConfirmDialog2.activity;
                int listType = deleteConfirmDialog2.position;
                // Position 0 deletes the download list directory, 1 the local list directory, 2
                // clears EPG data, 3 deletes the icon directory and 4 clears the app caches; any
                // other position does nothing.
                if (listType == 0) {
                    File cacheDir3 = new File(AppConstants.downloadListPath);
                    // The dialog is dismissed only when the directory exists; otherwise a toast
                    // reports the list as empty and the dialog stays open.
                    if (cacheDir3.exists()) {
                        deleteConfirmDialog2.dismiss();
                        FileUtils.deleteRecursively(cacheDir3);
                        ToastUtils.display(0, "已清除下载的列表");
                        // After deleting, the matching source is reloaded: index 0 for downloads
                        // here, 1 for local lists below.
                        liveActivity3.reloadSource(0);
                        return;
                    }
                    ToastUtils.display(2, "下载列表为空");
                    return;
                } else if (listType == 1) {
                    File cacheDir2 = new File(AppConstants.localListPath);
                    if (cacheDir2.exists()) {
                        deleteConfirmDialog2.dismiss();
                        FileUtils.deleteRecursively(cacheDir2);
                        ToastUtils.display(0, "已清除本地列表");
                        liveActivity3.reloadSource(1);
                        return;
                    }
                    ToastUtils.display(2, "本地列表为空");
                    return;
                } else if (listType == 2) {
                    // Both the persisted EPG cache and the activity's static in-memory EPG map are
                    // cleared, so neither keeps stale guide data. This branch has no existence
                    // check and always dismisses the dialog.
                    EpgCache.getInstance(liveActivity3).clear();
                    liveActivity3.getClass();
                    LivePlayActivity.epgData.clear();
                    ToastUtils.display(0, "已清除EPG缓存");
                    deleteConfirmDialog2.dismiss();
                    return;
                } else if (listType == 3) {
                    File cacheDir = new File(AppConstants.iconPath);
                    if (cacheDir.exists()) {
                        deleteConfirmDialog2.dismiss();
                        // Deleting icons does not reload the source.
                        FileUtils.deleteRecursively(cacheDir);
                        ToastUtils.display(0, "已清除图标文件");
                        return;
                    }
                    ToastUtils.display(2, "图标文件为空");
                    return;
                } else {
                    if (listType == 4) {
                        // Both cache directories are collected first; getExternalCacheDir can
                        // return null, which the loop skips along with directories that do not
                        // exist.
                        ArrayList<File> fileList = new ArrayList<File>();
                        fileList.add(App.instance.getExternalCacheDir());
                        fileList.add(App.instance.getCacheDir());
                        deleteConfirmDialog2.dismiss();
                        for (File f : fileList) {
                            if (f != null && f.exists()) {
                                FileUtils.deleteRecursively(f);
                            }
                        }
                        AppSettings.getInstance().getClass();
                        // Hawk.deleteAll removes every entry stored through Hawk, so those values
                        // are cleared along with the caches before the activity reloads.
                        Hawk.deleteAll();
                        ToastUtils.display(0, "已清除APP缓存");
                        liveActivity3.reload();
                    }
                    return;
                }
        }
    }

    /**
     * Takes the target first and the kind second; the target must be of the type that the kind's
     * branch casts to.
     */
    public DispatchTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

}
