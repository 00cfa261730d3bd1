/*
 * One adapter class implements many unrelated callback interfaces. The final kind field chooses
 * the role, and target holds the object that role works on. Each interface method casts target to
 * the type its role needs: a ContentProviderClient for query and close, a ContentInfo.Builder for
 * d, i, r and n, a TvBusPlayer for the TVListener callbacks, a ProxyConfig for the local server
 * methods, and so on. Calling a method on an instance built for a different role therefore fails
 * the cast. The static instance and app fields are shared: getInstance hands out one lazily
 * created kind-0 handler, and ensureStarted uses app to build the server.
 */
package app.bridge;

import app.dispatch.DecodedResource;
import app.dispatch.MapSource;
import app.dispatch.TextJoiner;

import app.tasks2.PendingResult;

import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.F_2;
import androidx.appcompat.app.G_2;
import androidx.lifecycle.I_2;
import androidx.lifecycle.M_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.T_2;
import androidx.recyclerview.widget.RecyclerView;

import app.media.ProviderQuery;
import app.media.SourceItemClickListener;
import app.ui2.BundleExtras;
import app.ui2.ModelInitializer;
import app.image.OptionUpdater;
import app.image.Options;
import app.live.ItemSelectListener;
import app.live.ScrollRunnable;
import app.live.SelectableTextHolder;
import app.live.TextItemHolder;
import app.live2.FocusHandler;
import app.live2.LiveChannelPanel;
import app.player.exo.TvBusPlayer;
import app.smb.session.NetUtil;
import app.nodejs.AppSettings;
import cache.CachedEntry;
import checks.NullCheckUtils;
import app.audio.decoder.DecoderUtil;
import drawable.LazyDrawableResource;
import drm.DrmCallback;
import drm.KeyRequest;
import drm.ProvisionRequest;
import format.TrackFormat;
import keys.KeyDigestUpdater;
import loader.LoadCallback;
import loader.Loadable;
import loader.Loader;
import menu.MenuCallback;
import menu.MenuModel;
import retry.ErrorAction;
import source.SampleMediaPeriod;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.tvbus.engine.TVListener;

import j$.util.DesugarCollections;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class MultiHandler implements ProviderQuery, OptionUpdater, KeyDigestUpdater, T_2, MenuCallback, androidx.core.view.c_2, DrmCallback, TVListener, LoadCallback, ScrollRunnable, ItemSelectListener {
    /**
     * Shared handler created on first getInstance call. Its target later holds the started
     * ProxyConfig.
     */
    public static MultiHandler instance;
    /**
     * Must be set before ensureStarted runs, because it is passed to every ProxyConfig created
     * there.
     */
    public static App app;
    public final int kind;
    public Object target;

    /**
     * Only kind 18 (a LinkedHashMap for putCache) and kind 2 (an 8-byte buffer for update) get a
     * target here. Every other kind leaves target null.
     */
    public MultiHandler(int kind) {
        this.kind = kind;
        if (kind != 18) {
            if (kind != 2) {
                return;
            }
            this.target = ByteBuffer.allocate(8);
        } else {
            this.target = new LinkedHashMap();
        }
    }

    public MultiHandler(Context context, Uri uri) {
        this.kind = 1;
        // Unstable client acquisition returns null when no provider matches the uri, which query
        // and close both tolerate.
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    public MultiHandler(ClipData clipData, int source) {
        this.kind = 7;
        this.target = PendingResult.newContentInfoBuilder(clipData, source);
    }

    public MultiHandler(byte[] bytes) {
        this.kind = 12;
        this.target = bytes;
        // Calling getClass rejects a null array with NullPointerException.
        bytes.getClass();
    }

    public MultiHandler(ModelInitializer[] initializers) {
        this.kind = 4;
        NullCheckUtils.checkNotNull(initializers, "initializers");
        this.target = initializers;
    }

    public MultiHandler(MapSource source) {
        this.kind = 9;
        // Copies the entries into a new map and wraps it read-only, so later changes to
        // source.entries are not reflected.
        this.target = DesugarCollections.unmodifiableMap(new HashMap(source.entries));
    }

    public MultiHandler(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    public static MultiHandler getInstance() {
        if (instance == null) {
            synchronized (MultiHandler.class) {
                if (instance == null) {
                    MultiHandler handler = new MultiHandler(0);
                    // The target stays null until ensureStarted assigns a server.
                    handler.target = null;
                    instance = handler;
                }
            }
        }
        return instance;
    }

    @Override
    public final byte[] executeKeyRequest(UUID uuid, KeyRequest request) {
        // Returns the bytes given to the kind-12 constructor for every uuid and request.
        return (byte[]) this.target;
    }

    @Override
    public final byte[] executeProvisionRequest(ProvisionRequest request) {
        // Provisioning is not supported by this role.
        throw new UnsupportedOperationException();
    }

    @Override
    public final androidx.core.view.f_2 d() {
        return new androidx.core.view.f_2(new SourceItemClickListener(((ContentInfo.Builder) this.target).build()));
    }

    @Override
    public final void close() {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient != null) {
            contentProviderClient.release();
        }
    }

    @Override
    public final ViewModel b(Class cls) {
        // Creation without extras always fails; view models come only from e(Class, BundleExtras).
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            // Runs a fixed selection "query = ?" filled from selectionArgs. A RemoteException is
            // logged and reported as a null cursor, just like a missing client.
            return contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @Override
    public final void onInfo(String str) {
    }

    @Override
    public final void onInited(String str) {
        int tvcore = 1;
        try {
            // Malformed JSON or a missing key keeps tvcore at 1, which returns without marking the
            // engine ready.
            tvcore = new JSONObject(str).optInt("tvcore", 1);
        } catch (Exception ignored) {
        }
        if (tvcore != 0) {
            return;
        }
        // The ready flag is set before notifyAll, so threads woken on the lock see it as true.
        TvBusPlayer.ready.set(true);
        Object lock = TvBusPlayer.lock;
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    @Override
    public final void onPrepared(String str) {
        // The retry counter is captured before parsing so it can be compared after the URL is
        // known.
        int generation = ((TvBusPlayer) this.target).retryCount;
        try {
            String url = new JSONObject(str).optString("http", null);
            // An empty or missing "http" value, or any parse error, moves on to the next URL.
            if (TextUtils.isEmpty(url)) {
                TvBusPlayer.tryNextUrl((TvBusPlayer) this.target);
                return;
            }
            // A newer play request has replaced the one this callback belongs to
            if (generation != ((TvBusPlayer) this.target).retryCount) {
                return;
            }
            ((TvBusPlayer) this.target).playing = true;
            ((TvBusPlayer) this.target).activity.playUrl(url);
        } catch (Exception e) {
            TvBusPlayer.tryNextUrl((TvBusPlayer) this.target);
        }
    }

    @Override
    public final void onQuit(String str) {
        TvBusPlayer.ready.set(false);
    }

    @Override
    public final void onStart(String str) {
        ((TvBusPlayer) this.target).started = true;
    }

    @Override
    public final void onStop(String str) {
        // Acts only when nothing is playing, the engine has started, and the deadline has passed.
        // Then a negative errno tries the next URL, while unparseable data is ignored.
        if (!((TvBusPlayer) this.target).playing && ((TvBusPlayer) this.target).started && System.currentTimeMillis() >= ((TvBusPlayer) this.target).deadline) {
            try {
                if (new JSONObject(str).optInt("errno", 0) < 0) {
                    TvBusPlayer.tryNextUrl((TvBusPlayer) this.target);
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onItemBind(int position, SelectableTextHolder holder) {
        TextView textView = holder.label;
        View view = holder.itemView;
        LiveChannelPanel panel = (LiveChannelPanel) this.target;
        // The row whose position equals the panel's groupIndex is styled as the current group.
        LiveChannelPanel.applyItemStyle(panel, textView, view, position == panel.groupIndex);
    }

    @Override
    public final void onTextItemBind(int position, TextItemHolder holder) {
        boolean listFocused = FocusHandler.activeColumn == 0;
        boolean selected = position == FocusHandler.channelIndex;
        // When column 0 is active, the selected row gets the selected style and the selected view
        // state. Otherwise it keeps the selected text colour and style, but no row view is marked
        // selected.
        if (listFocused) {
            holder.label.setTextColor(LivePlayActivity.textColorNormal);
            TextView textView = holder.label;
            if (selected) {
                FocusHandler.applySelectedStyle(textView);
                FocusHandler.setItemSelected(holder.itemView, true);
            } else {
                FocusHandler.applyNormalStyle(textView);
                FocusHandler.setItemSelected(holder.itemView, false);
            }
        } else {
            if (selected) {
                FocusHandler.setTextColor(holder.label, LivePlayActivity.textColorSelected);
                FocusHandler.applySelectedStyle(holder.label);
            } else {
                FocusHandler.setTextColor(holder.label, LivePlayActivity.textColorNormal);
                FocusHandler.applyNormalStyle(holder.label);
            }
            FocusHandler.setItemSelected(holder.itemView, false);
        }
    }

    @Override
    public final void onItemClick(int i) {
        switch (this.kind) {
            // Kind 15 handles channel clicks. Any other kind is treated as a group click on a
            // LiveChannelPanel.
            case 15:
                int groupIndex = FocusHandler.groupIndex;
                FocusHandler focusHandler = (FocusHandler) this.target;
                focusHandler.moveTo(groupIndex, i);
                RecyclerView.Adapter adapter = focusHandler.channelAdapter;
                adapter.getClass();
                // Only the old and new rows are rebound, with payload 0, and -1 means no row. For
                // example, moving from row 3 to row 5 refreshes rows 3 and 5.
                int previous = FocusHandler.channelIndex;
                FocusHandler.channelIndex = i;
                if (previous != -1) {
                    adapter.notifyItemChanged(previous, (Object) 0);
                }
                int current = FocusHandler.channelIndex;
                if (current != -1) {
                    adapter.notifyItemChanged(current, (Object) 0);
                }
                focusHandler.restartAutoHide();
                return;
            default:
                ((LiveChannelPanel) this.target).selectGroup(i);
                LiveChannelPanel liveChannelPanel = (LiveChannelPanel) this.target;
                // After a group is chosen, focus returns to column 0.
                liveChannelPanel.focusColumn = 0;
                liveChannelPanel.updateFocus();
                return;
        }
    }

    @Override
    public final void onMenuChanged(MenuModel menu, boolean allMenusAreClosing) {
        MenuModel rootMenu = menu.getRootMenu();
        // A submenu change is resolved against its root menu, because only root menus are matched
        // to panels below.
        boolean isSubMenu = rootMenu != menu;
        if (isSubMenu) {
            menu = rootMenu;
        }
        G_2 delegate = (G_2) this.target;
        F_2[] panels = delegate.V;
        int length = panels != null ? panels.length : 0;
        for (int i = 0; i < length; i++) {
            F_2 panel = panels[i];
            // Only the first panel whose menu equals the resolved menu is handled. For a submenu,
            // p runs and then r with true; for a root menu, r gets allMenusAreClosing as passed
            // in.
            if (panel != null && panel.h == menu) {
                if (isSubMenu) {
                    delegate.p(panel.a, panel, rootMenu);
                    delegate.r(panel, true);
                } else {
                    delegate.r(panel, allMenusAreClosing);
                }
                return;
            }
        }
    }

    @Override
    public final ViewModel e(Class cls, BundleExtras bundleExtras) {
        ViewModel viewModel = null;
        for (ModelInitializer initializer : (ModelInitializer[]) this.target) {
            // Each initializer is null-checked. The view model is built from the extras whenever
            // cls is M_2, and any other class ends in IllegalArgumentException.
            initializer.getClass();
            if (M_2.class.equals(cls)) {
                viewModel = (ViewModel) I_2.a.b(bundleExtras);
            }
        }
        if (viewModel == null) {
            throw new IllegalArgumentException("No initializer set for given class ".concat(cls.getName()));
        }
        return viewModel;
    }

    @Override
    public final void i(Bundle bundle) {
        PendingResult.setExtras((ContentInfo.Builder) this.target, bundle);
    }

    @Override
    public final DecodedResource transcode(DecodedResource resource, Options options) {
        // A null resource passes through as null. Otherwise it is wrapped together with the
        // Resources held in target.
        return resource == null ? null : new LazyDrawableResource((Resources) this.target, resource);
    }

    @Override
    public final void r(int i) {
        PendingResult.setFlags((ContentInfo.Builder) this.target, i);
    }

    @Override
    public final void n(Uri uri) {
        PendingResult.setLinkUri((ContentInfo.Builder) this.target, uri);
    }

    /**
     * Feeds the key bytes, then the value's 8-byte big-endian encoding, into the digest. For
     * example, 1L adds seven zero bytes followed by 01.
     */
    @Override
    public final void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        Long frame = (Long) value;
        messageDigest.update(keyBytes);
        // The buffer is shared, so the reset and putLong are locked together. putLong advances the
        // position by 8, and without the reset to 0 a second call would overflow the 8-byte
        // buffer.
        synchronized (((ByteBuffer) this.target)) {
            ((Buffer) (ByteBuffer) this.target).position(0);
            messageDigest.update(((ByteBuffer) this.target).putLong(frame.longValue()).array());
        }
    }

    @Override
    public final boolean onOpenSubMenu(MenuModel menu) {
        if (menu == menu.getRootMenu()) {
            G_2 delegate = (G_2) this.target;
            // Forwards the opening to the window callback only for a root menu, when P is set, a
            // callback exists and a0 is false. It reports true in every case.
            if (delegate.P) {
                Window.Callback callback = delegate.l.getCallback();
                if (callback != null && !delegate.a0) {
                    callback.onMenuOpened(108, menu);
                }
            }
        }
        return true;
    }

    @Override
    public final ErrorAction onLoadError(Loadable loadable, long elapsedMs, long durationMs, IOException error, int errorCount) {
        if (!((SampleMediaPeriod) this.target).finished) {
            TrackFormat trackFormat = ((SampleMediaPeriod) this.target).trackFormat;
        }
        // Returns Loader.ERROR_ACTION for every error, whatever the errorCount.
        return Loader.ERROR_ACTION;
    }

    @Override
    public final void onLoadCanceled(Loadable loadable, long elapsedMs, long durationMs, boolean released) {
    }

    @Override
    public final void onLoadCompleted(Loadable loadable, long elapsedMs, long durationMs) {
    }

    @Override
    public final void onStarted(Loadable loadable, long elapsedMs, long durationMs, int retryCount) {
    }

    public final void putCache(CachedEntry entry) {
        long[] keys = entry.keys;
        // Entries are keyed by their first key. Entries with no keys are skipped, and a later
        // entry with an existing first key is ignored, so the first one stored wins.
        if (keys.length > 0) {
            Map map = (LinkedHashMap) this.target;
            if (!map.containsKey(Long.valueOf(keys[0]))) {
                map.put(Long.valueOf(entry.keys[0]), entry);
            }
        }
    }

    /**
     * A missing window and any thrown error are ignored. keepOn adds window flag 128, and false
     * clears it.
     */
    public final void setKeepScreenOn(boolean keepOn) {
        try {
            Window window = ((LivePlayActivity) this.target).getWindow();
            if (window == null) {
                return;
            }
            if (keepOn) {
                window.addFlags(128);
            } else {
                window.clearFlags(128);
            }
        } catch (Throwable ignored) {
        }
    }

    public final String getUrl() {
        ensureStarted();
        ProxyConfig server = (ProxyConfig) this.target;
        if (server == null) {
            return "";
        }
        return DecoderUtil.appendAll(TextJoiner.newBuilder("http://", ProxyConfig.formatHost(server.hostAddress), ":"), ProxyConfig.port, "/");
    }

    /**
     * Starting and asking for the URL share one path, so either call leaves at most one running
     * server.
     */
    public final void startServer() { ensureStarted(); }

    // Starts the local server, moving to the next free port that is not reserved when binding fails
    public final synchronized void ensureStarted() {
        // Once a server has been assigned, later calls return immediately, including after the
        // port search has given up.
        if ((ProxyConfig) this.target != null) {
            return;
        }
        while (true) {
            ProxyConfig server = new ProxyConfig(ProxyConfig.port, app);
            this.target = server;
            // Each attempt builds a fresh server on the current static port. It is stored in
            // target before start, so a failed one can be stopped below.
            server.netUtil = new NetUtil(5);
            try {
                server.start();
                // On success, the player is told the bound port, and the feature is enabled only
                // when the setting is positive.
                IjkMediaPlayer.setDotPort(AppSettings.getInstance().getDotPortSetting() > 0, ProxyConfig.port);
                return;
            } catch (IOException e) {
                // After a failed bind, the port advances past a fixed set, two ports read from
                // settings, and 9980–9989. For example, a failure on 9979 skips straight to 9990.
                // The loop stops at the first port not skipped or at 9999.
                boolean skip;
                do {
                    int next = ProxyConfig.port + 1;
                    ProxyConfig.port = next;
                    skip = next == 5244 || next == 6677 || next == 8902 || (next >= 9906 && next <= 9913) || next == 9002;
                    if (!skip) {
                        try {
                            // A failed settings lookup leaves skip false, so that reserved-port
                            // check is simply not applied.
                            AppSettings.getInstance().getClass();
                            skip = next == AppSettings.getFirstReservedPort();
                        } catch (Throwable ignored) {
                        }
                    }
                    if (!skip) {
                        try {
                            AppSettings.getInstance().getClass();
                            skip = next == AppSettings.getSecondReservedPort();
                        } catch (Throwable ignored) {
                        }
                    }
                    if (!skip) {
                        skip = next >= 9980 && next <= 9989;
                    }
                } while (skip && ProxyConfig.port < 9999);
                ((ProxyConfig) this.target).stop();
                // Reaching 9999 ends the search with the stopped server still held in target.
                // Otherwise the outer loop retries on the new port.
                if (ProxyConfig.port >= 9999) {
                    return;
                }
            }
        }
    }
}
