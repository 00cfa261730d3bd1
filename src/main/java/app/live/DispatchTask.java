/*
 * Bundles one deferred action into a Runnable: each instance holds a target object, an argument
 * and an integer kind, and run() switches on the kind, casts target and argument to the types that
 * branch expects, and performs one job. The jobs include EPG loading and deletion, error toasts
 * after failed service starts, list refreshes, dialog resizing and focus recovery, popup
 * repositioning, keyboard display, latch release, bitmap display and video-size forwarding. Kind
 * 26 resolves a script-backed channel into a playable URL and starts playback. Some branches hand
 * further work on through postOnUi, postToWindow or runOnUiThread; kind 6 can create another
 * DispatchTask of kind 7 for its failure path.
 */
package app.live;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

import app.audio.decoder.DecoderUtil;
import app.bridge.ProxyConfig;
import app.bridge.ProxyServer;
import app.holder.Holder;
import app.config.PlayConfig;
import app.core.render.VideoSinkImpl;
import app.fileio.HttpUtils;
import dialog.AddressListDialog;
import app.live2.AlistSettingsDialog;
import app.live2.BackupDialog;
import app.live2.EditorTask;
import app.live2.EpgEditDialog;
import app.live2.EpgSourceDialog;
import app.live2.FocusHandler;
import app.live2.ImmersiveDialog;
import app.live2.InstallResultRunnable;
import app.live2.InstallResultTask;
import app.live2.LineLoadTask;
import app.live2.LiveAddressDialog;
import app.live2.LiveControlPanel;
import app.live2.NodePackageDialog;
import app.live2.PlaybackHelper;
import app.live2.PythonEnvDialog;
import app.live2.ScriptContext;
import app.live2.ScriptDebugDialog;
import app.live2.ScriptInputDialog;
import app.live2.ShareAddressDialog;
import app.live2.SubtitleLoadDialog;
import androidx.media3.common.VideoSize;
import app.media3.MultiTypeHolder;
import app.nodejs.EpgDatabase;
import app.nodejs.HashUtils;
import app.nodejs.LiveSourceUtils;
import app.nodejs.PathUtils;
import app.nodejs.Python3Runtime;
import app.nodejs.ScreenMetrics;
import app.nodejs.ToastUtils;
import app.player.OwnerRef;
import app.ui.ErrorReporter;

/**
 * No type checks are made: a caller must pair each kind with the exact target and arg types its
 * branch casts to, or run() throws ClassCastException; any kind not listed falls to the default
 * branch.
 */
public final class DispatchTask implements Runnable {
    /**
     * Payload for the branch: for example an AddressItem, a Throwable, a View, a list, a latch, a
     * bitmap or a VideoSize, depending on kind.
     */
    public final Object arg;
    /**
     * Selects the branch in run(); fixed at construction.
     */
    public final int kind;
    /**
     * Object the branch acts on, usually a dialog, adapter, activity or view.
     */
    public final Object target;

    public DispatchTask(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Resolves a script source into a playable URL and starts it. The script runs and its output
     * is parsed as JSON or plain text; the output may then be routed through the local proxy. A
     * request token taken at the start lets the method drop its result if a newer play request
     * began while the script ran.
     */
    private final void runScript() {
        PathUtils path = (PathUtils) this.target;
        String sourceId = (String) this.arg;
        // The token is stored on the runner and kept locally; comparing it with playRequestId
        // after the script returns detects a newer request.
        int startToken = path.requestToken = path.activity.playRequestId;

        String jsonText;
        try {
            String sourceName = "";
            String bindName = path.scriptPath;
            // With no bound script path, a script URL must map to a registered script config that
            // has a path; otherwise an error toast is shown and nothing plays. A source that is
            // not a script URL passes through with an empty sourceName.
            if (bindName == null || bindName.isEmpty()) {
                if (HashUtils.isScriptUrl(sourceId)) {
                    PlayConfig cfg = HashUtils.findScript(sourceId);
                    if (cfg != null && !TextUtils.isEmpty(cfg.path)) {
                        sourceName = cfg.name;
                        path.scriptPath = cfg.path;
                    } else {
                        String name = HashUtils.getScriptName(sourceId);
                        ToastUtils.display(1, "\u672a\u627e\u5230" + (name == null ? "" : name) + "\u811a\u672c\u6587\u4ef6");
                        return;
                    }
                }
            } else {
                // With a bound path, sourceName becomes the file name without its extension, e.g.
                // "/data/js/tv.php" gives "tv"; a path without "/" leaves sourceName empty.
                int pos = bindName.lastIndexOf("/");
                if (pos != -1) {
                    sourceName = path.scriptPath.substring(pos + 1);
                    int posDot = sourceName.lastIndexOf(".");
                    if (posDot != -1) {
                        sourceName = sourceName.substring(0, posDot);
                    }
                }
            }
            ScriptContext.values.put("JsName", sourceName);

            String scriptContent = null;
            path.sourceUrl = sourceId;
            if (sourceId.startsWith("ku9-json://")) {
                jsonText = sourceId.replace("ku9-json://", "");
            } else {
                // A "/ku9-json/" URL without a bound script is fetched over HTTP; a failed fetch
                // becomes null and ends below in the "no address returned" toast.
                if (sourceId.contains("/ku9-json/") && path.scriptPath == null) {
                    try {
                        jsonText = HttpUtils.requestText(sourceId, null);
                    } catch (Exception e) {
                        ToastUtils.display(1, "\u83b7\u53d6\u7f51\u7edc\u7ed3\u679c\u5931\u8d25: " + e.getMessage());
                        jsonText = null;
                    }
                } else {
                    String scriptType = HashUtils.getScriptType(sourceId);
                    // A JS-typed source that has a bound file is re-typed from that file's path,
                    // so a bound PHP, Node or Python3 file runs on its own runtime.
                    if ("JS".equals(scriptType)) {
                        String jsBind = path.scriptPath;
                        if (jsBind != null && !jsBind.isEmpty()) {
                            scriptType = HashUtils.getScriptTypeByPath(path.scriptPath);
                        }
                    }

                    if ("PHP".equals(scriptType)) {
                        jsonText = path.runPhp(sourceId);
                    } else if ("NODE".equals(scriptType)) {
                        jsonText = path.runNode(sourceId);
                    } else if ("PYTHON3".equals(scriptType)) {
                        jsonText = path.runPython3(sourceId);
                    } else if ("PY".equals(scriptType)) {
                        // The "PY" type is refused with a toast; only "PYTHON3" has a runtime
                        // here.
                        ToastUtils.display(1, "\u5f53\u524d\u7248\u672c\u4e0d\u652f\u6301Python");
                        return;
                    } else {
                        // Any other type, including JS and unrecognised ones, runs on the JS
                        // runtime.
                        jsonText = path.runJs(sourceId);
                    }
                }
            }

            // The raw result is recorded before the staleness check, so even a superseded run
            // leaves its output in the shared context.
            ScriptContext.values.put("JsReturn", jsonText);
            // A newer play request has started meanwhile
            if (startToken < path.activity.playRequestId) {
                return;
            }

            if (jsonText == null || jsonText.isEmpty()) {
                String scriptType = HashUtils.getScriptType(sourceId);
                String extraInfo = TextUtils.isEmpty(path.scriptPath) ? "" : " " + path.scriptPath;
                ToastUtils.display(1, scriptType + "\u811a\u672c\u672a\u8fd4\u56de\u64ad\u653e\u5730\u5740" + extraInfo);
                return;
            }

            String scriptType = HashUtils.getScriptType(sourceId);
            // Only trimmed text starting with "{" is tried as JSON; a parse failure falls back to
            // plain-text handling instead of aborting.
            String body = jsonText.trim();
            JSONObject jsonObj;
            if (body.startsWith("{")) {
                try {
                    jsonObj = new JSONObject(body);
                } catch (JSONException ignored) {
                    jsonObj = null;
                }
            } else {
                jsonObj = null;
            }

            if (jsonObj != null) {
                // A "url" key wins outright; "m3u8" is consulted only when "url" is absent.
                if (jsonObj.has("url")) {
                    body = jsonObj.getString("url");
                } else {
                    boolean proxied = false;
                    if (jsonObj.has("m3u8")) {
                        // Playlist text from "m3u8" is used only for sources that are neither
                        // ku9-json forms nor of type "PY"; the text is kept in scriptContent and
                        // playback is pointed at a local proxy URL built from the source, proxy
                        // port, script name and proxy address.
                        boolean shouldParse = false;
                        if (!TextUtils.isEmpty(sourceId)) {
                            if (!sourceId.startsWith("ku9-json://") && !sourceId.contains("/ku9-json/")) {
                                boolean isPy = !"PY".equals(HashUtils.getScriptType(sourceId));
                                shouldParse = isPy;
                            }
                        }

                        if (shouldParse) {
                            scriptContent = jsonObj.getString("m3u8");
                            String m3u8Url = ProxyConfig.getProxyAddress(path.activity);
                            body = HashUtils.buildProxyUrl(sourceId, ProxyConfig.serverPort, sourceName, m3u8Url);
                            proxied = true;
                        }
                    }
                    // Without a usable m3u8, a "webview" key is the last option; player 101 is put
                    // into the JSON so applyPlayOptions below receives it.
                    if (!proxied) {
                        if (!jsonObj.has("webview")) {
                            ToastUtils.display(1, scriptType + "脚本返回内容未找到url或m3u8");
                            return;
                        }
                        body = jsonObj.getString("webview");
                        jsonObj.put("player", 101);
                    }
                }
            } else {
                // Plain-text output follows the same source rule as the JSON m3u8 case:
                // extractM3u8 may return playlist text, and if it does, playback goes through the
                // proxy URL instead of the text itself.
                boolean hasRule = false;
                if (!TextUtils.isEmpty(sourceId)) {
                    if (!sourceId.startsWith("ku9-json://") && !sourceId.contains("/ku9-json/")) {
                        hasRule = !"PY".equals(HashUtils.getScriptType(sourceId));
                    }
                }
                if (hasRule) {
                    scriptContent = HashUtils.extractM3u8(body);
                }
                if (scriptContent != null) {
                    String m3u8Url = ProxyConfig.getProxyAddress(path.activity);
                    body = HashUtils.buildProxyUrl(sourceId, ProxyConfig.serverPort, sourceName, m3u8Url);
                }
            }

            // A result that is itself a script URL is rejected, so playUrl is never handed a
            // script address.
            if (HashUtils.isScriptUrl(body)) {
                ToastUtils.display(1, scriptType + "脚本返回的内容无效");
                return;
            }

            if (jsonObj != null) {
                LivePlayActivity.applyPlayOptions(jsonObj);
            }

            // Script mode is enabled only when playlist text was captured and the final URL
            // contains one of the two proxy script route markers.
            boolean needScript = !TextUtils.isEmpty(scriptContent) && (!TextUtils.isEmpty(body) && (body.contains("/ku9/script-ts/") || body.contains("/ku9/ts-js/")));
            if (needScript) {
                ProxyConfig proxy = (ProxyConfig) ProxyServer.getInstance().config;
                // The three proxy fields are written under the config's monitor so a reader
                // holding the same lock sees mode, text and runner set together.
                synchronized (proxy) {
                    proxy.scriptMode = true;
                    proxy.scriptText = scriptContent;
                    proxy.scriptRunner = path;
                }
            }

            // The flag is set before playUrl so it is already true when playback starts.
            LivePlayActivity.scriptPlaying = true;
            path.activity.playUrl(body);
        } catch (JSONException e) {
            // JSON errors are reported only while this run is still current.
            if (!path.isSuperseded()) {
                ToastUtils.display(1, HashUtils.getScriptType(sourceId) + "脚本获取内容失败 " + e.getMessage());
            }
        }
    }

    /**
     * Dispatches on kind; each branch ends in return, so exactly one branch runs per call.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Kinds 0 and 13 do the same EPG load, reaching the activity through an
                // EpgSourceDialog.
                EpgSourceDialog host = (EpgSourceDialog) this.target;
                LiveSourceUtils.loadEpg((AddressItem) this.arg, host.activity);
                return;
            }
            case 1: {
                // Removes all EPG rows for one source. The channel keys are read first so each can
                // be evicted from the in-memory cache, and then the rows are deleted. Everything
                // happens under the database's lock so other holders of that lock cannot
                // interleave with the read, eviction and delete.
                EpgSourceDialog host = (EpgSourceDialog) this.target;
                EpgDatabase epgDb = EpgDatabase.getInstance(host.activity);
                String sourceKey = EpgDatabase.toSourceKey((String) this.arg);
                ReentrantLock lock = epgDb.lock;
                lock.lock();
                try {
                    SQLiteDatabase writableDb = epgDb.getWritableDatabase();
                    // A null writable database makes this a no-op.
                    if (writableDb != null) {
                        Cursor cursor = writableDb.rawQuery("SELECT channel_key FROM epg_data WHERE source_id = ?", new String[]{sourceKey});
                        while (cursor.moveToNext()) {
                            String cacheKey = cursor.getString(0);
                            epgDb.cache.remove(cacheKey);
                        }
                        cursor.close();
                        writableDb.delete("epg_data", "source_id = ?", new String[]{sourceKey});
                    }
                } finally {
                    lock.unlock();
                }
                return;
            }
            case 2: {
                // Kinds 2 and 3 differ only in which list height is recomputed and which owning
                // dialog is refreshed; both fall back to a default text when the Throwable has no
                // message.
                ProcessListAdapter host = (ProcessListAdapter) this.target;
                host.reload();
                ScriptInputDialog inputDialog = (ScriptInputDialog) host.host;
                inputDialog.updateListHeight();
                MultiTypeHolder apptHolder = (MultiTypeHolder) inputDialog.source;
                // The source holder may be null, in which case no dialog state is refreshed.
                if (apptHolder != null) {
                    ((NodePackageDialog) apptHolder.target).refreshState();
                }
                String errMsg = "启动失败：" + (((Throwable) this.arg).getMessage() == null ? "未知错误" : ((Throwable) this.arg).getMessage());
                ToastUtils.display(1, errMsg);
                return;
            }
            case 3: {
                ProcessListAdapter host = (ProcessListAdapter) this.target;
                host.reload();
                ScriptInputDialog host2 = (ScriptInputDialog) host.host;
                host2.updateServiceListHeight();
                Holder holderA = (Holder) host2.source;
                if (holderA != null) {
                    ((PythonEnvDialog) holderA.target).refreshState();
                }
                String errMsg = "启动失败：" + (((Throwable) this.arg).getMessage() == null ? "未知错误" : ((Throwable) this.arg).getMessage());
                ToastUtils.display(1, errMsg);
                return;
            }
            case 4: {
                // Loads the live EPG for the chosen address, then refreshes the activity's source
                // with argument 0.
                LivePlayActivity activity = ((LiveAddressDialog) this.target).activity;
                LiveSourceUtils.loadLiveEpg((AddressItem) this.arg, activity);
                activity.refreshSource(0);
                return;
            }
            case 5: {
                AlistSettingsDialog host = (AlistSettingsDialog) this.target;
                host.refreshState();
                host.getContext();
                // arg is the password shown alongside the admin URL.
                String info = "已启动\n" + HashUtils.getAdminUrl() + "\n账号 admin / 密码 " + ((String) this.arg);
                ToastUtils.display(0, info);
                return;
            }
            case 6: {
                AlistSettingsDialog host = (AlistSettingsDialog) this.target;
                LivePlayActivity played = (LivePlayActivity) this.arg;
                try {
                    // On success the admin URL with a trailing "/" is posted with the dialog and
                    // activity; any Throwable is instead posted back as kind 7 on the same dialog.
                    HashUtils.startAlist(host.getContext());
                    host.getContext();
                    String basePath = HashUtils.getAdminUrl() + "/";
                    host.postOnUi(new androidx.emoji2.text.j_2(host, played, basePath, 11));
                } catch (Throwable e) {
                    host.postOnUi(new DispatchTask(host, e, 7));
                }
                return;
            }
            case 7: {
                AlistSettingsDialog host = (AlistSettingsDialog) this.target;
                host.refreshState();
                Throwable released = (Throwable) this.arg;
                // Falls back to a fixed message when the Throwable has none.
                String errorMsg = released.getMessage() != null ? released.getMessage() : "无法打开管理页";
                ToastUtils.display(1, errorMsg);
                return;
            }
            case 8: {
                BackupDialog host = (BackupDialog) this.target;
                // Replaces the adapter's items with the loaded list, clears the loading flag and
                // sets cancelled to true. It then resizes the dialog and shows it if hidden. Focus
                // goes to the backup button when it exists, so key navigation starts there.
                ArrayList list = (ArrayList) this.arg;
                host.listLoading = false;
                ChannelListAdapter2 listAdapter = host.adapter;
                ArrayList dataList = listAdapter.items;
                dataList.clear();
                dataList.addAll(list);
                listAdapter.notifyDataSetChanged();
                host.cancelled = true;
                host.updateLayoutSize();
                if (!host.isShowing()) {
                    host.show();
                }
                if (host.backupButton != null) {
                    host.backupButton.requestFocus();
                }
                return;
            }
            case 9: {
                ImmersiveDialog host = (ImmersiveDialog) this.target;
                // Runs only while the dialog is showing. It caps the content root's height to the
                // room available and makes its scroll views fill it, then makes sure some view
                // holds focus for key navigation.
                if (host.isShowing()) {
                    View decorView = (View) this.arg;
                    View rootView = host.findViewById(2131427669);
                    if (rootView != null && (rootView instanceof ViewGroup)) {
                        ViewGroup vg = (ViewGroup) rootView;
                        if (!host.shouldSkipScrollWrap(vg) && rootView.getParent() instanceof View) {
                            View parent = (View) rootView.getParent();
                            Window window = host.getWindow();
                            // Prefers the live decor height and falls back to the screen height
                            // when the decor is not laid out yet (height 0).
                            int displayHeight = window != null && window.getDecorView() != null ? window.getDecorView().getHeight() : 0;
                            int measuredHeight = displayHeight > 0 ? displayHeight : host.getContext().getResources().getDisplayMetrics().heightPixels;
                            int availableHeight = measuredHeight - parent.getPaddingTop() - parent.getPaddingBottom();

                            // The floor is 180dp (unit 1 is DIP); e.g. decor 1080px with parent
                            // padding 40+40 gives 1000px available, and at density 2 the floor is
                            // 360px, so the cap is 1000px.
                            int minHeight = (int) TypedValue.applyDimension(1, 180, host.getContext().getResources().getDisplayMetrics());
                            int maxHeight = availableHeight >= minHeight ? availableHeight : minHeight;

                            ViewGroup.LayoutParams lp = rootView.getLayoutParams();
                            if (lp != null) {
                                // The root is reset to WRAP_CONTENT first, so a cap left from an
                                // earlier pass does not persist when the content now fits.
                                lp.height = -2;
                                rootView.setLayoutParams(lp);

                                int measuredWidth = rootView.getWidth();
                                // Width is AT_MOST the current width, or, before layout, the
                                // screen width minus the parent's side padding (at least 1).
                                // Height is UNSPECIFIED so the measured height is the content's
                                // natural height.
                                int widthSpec = measuredWidth <= 0
                                        ? android.view.View.MeasureSpec.makeMeasureSpec(Math.max(1, host.getContext().getResources().getDisplayMetrics().widthPixels - parent.getPaddingLeft() - parent.getPaddingRight()), android.view.View.MeasureSpec.AT_MOST)
                                        : android.view.View.MeasureSpec.makeMeasureSpec(measuredWidth, android.view.View.MeasureSpec.AT_MOST);
                                int heightSpec = android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED);
                                rootView.measure(widthSpec, heightSpec);

                                int requiredHeight = rootView.getMeasuredHeight();
                                // Too-tall content gets the cap as a fixed height, and the scroll
                                // views are stretched to fill it so the overflow scrolls instead
                                // of being clipped.
                                if (requiredHeight > maxHeight) {
                                    lp.height = maxHeight;
                                    rootView.setLayoutParams(lp);

                                    if (vg != null) {
                                        // A lone ScrollView child becomes MATCH_PARENT both ways;
                                        // otherwise each ScrollView inside a LinearLayout gets
                                        // height 0 with weight 1, taking the space left after its
                                        // siblings.
                                        if (vg.getChildCount() == 1 && (vg.getChildAt(0) instanceof ScrollView)) {
                                            ViewGroup.LayoutParams childParams = vg.getChildAt(0).getLayoutParams();
                                            if (childParams != null) {
                                                childParams.width = -1;
                                                childParams.height = -1;
                                                vg.getChildAt(0).setLayoutParams(childParams);
                                            }
                                        } else {
                                            for (int i = 0; i < vg.getChildCount(); i++) {
                                                View child = vg.getChildAt(i);
                                                if (child instanceof ScrollView && child.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                                                    LinearLayout.LayoutParams scrollParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                                                    scrollParams.width = -1;
                                                    scrollParams.height = 0;
                                                    scrollParams.weight = 1.0f;
                                                    child.setLayoutParams(scrollParams);
                                                }
                                            }
                                        }
                                    }
                                } else if (lp.height != -2) {
                                    lp.height = -2;
                                    rootView.setLayoutParams(lp);
                                }
                            }
                        }
                    }
                    // In non-touch mode with no focused view, focus goes to the first visible of
                    // two buttons, else to the decor view itself, so a remote or D-pad always has
                    // a focus target.
                    if (!decorView.isInTouchMode() && decorView.findFocus() == null) {
                        View updateButton = decorView.findViewById(2131428110);
                        if (updateButton != null && updateButton.getVisibility() == View.VISIBLE) {
                            updateButton.requestFocus();
                        } else {
                            View closeButton = decorView.findViewById(2131428553);
                            if (closeButton != null && closeButton.getVisibility() == View.VISIBLE) {
                                closeButton.requestFocus();
                            } else {
                                decorView.requestFocus();
                            }
                        }
                    }
                }
                return;
            }
            case 10: {
                // Static saved positions for three lists; -1 means no saved position and the list
                // is left where it is.
                int keyIndex = FocusHandler.selectedIndex;
                FocusHandler host = (FocusHandler) this.target;
                if (keyIndex > -1 && host.detailList != null) {
                    DecoderUtil.scrollTo(keyIndex, 4, 0, (CustomRecyclerView) host.detailList);
                }

                int channelIndex = FocusHandler.savedColumn;
                if (channelIndex > -1 && host.groupList2 != null) {
                    DecoderUtil.scrollTo(channelIndex, 4, 0, (CustomRecyclerView) host.groupList2);
                }

                int groupIndex = FocusHandler.currentRow;
                if (groupIndex > -1 && host.leftList != null) {
                    DecoderUtil.scrollTo(groupIndex, 4, 0, (CustomRecyclerView) host.leftList);
                }

                View targetView = (View) this.arg;
                // The view is made fully opaque only after the lists are scrolled.
                targetView.setAlpha(1.0f);
                return;
            }
            case 11: {
                String source = (String) this.arg;
                ScriptDebugDialog host = (ScriptDebugDialog) this.target;
                Activity act = host.activity;
                try {
                    // Every early return and any exception still reach the finally block, so
                    // EditorTask is always posted to the UI thread.
                    if (host.activityState == null) {
                        host.appendLog("\u7cfb\u7edf", "\u274c \u811a\u672c\u5f15\u64ce\u672a\u521d\u59cb\u5316");
                        return;
                    }
                    String[] parts = PathUtils.parseScriptUrl(source);
                    if (parts == null || parts.length < 2) {
                        host.appendLog("\u7cfb\u7edf", "\u274c \u65e0\u6cd5\u89e3\u6790\u811a\u672c\u8def\u5f84");
                        return;
                    }
                    // The second element of the parsed script URL is used as the file to read;
                    // fewer than two elements is reported as a parse failure.
                    String channelId = parts[1];
                    boolean isLocal = ScriptDebugDialog.isLocalScriptSource(source, channelId);
                    String content = host.readFile(channelId);
                    if (content == null) {
                        host.appendLog("\u7cfb\u7edf", "\u274c \u8bfb\u53d6\u5931\u8d25");
                        return;
                    }
                    // File content is passed to the UI thread with the local-source flag.
                    act.runOnUiThread(new LineLoadTask(host, content, isLocal, 0));
                } catch (Exception e) {
                    host.appendLog("\u9519\u8bef", "\u52a0\u8f7d\u5f02\u5e38: " + e.getMessage());
                } finally {
                    act.runOnUiThread(new EditorTask(host, 0));
                }
                return;
            }
            case 12: {
                EpgSourceDialog dialogHost = (EpgSourceDialog) this.target;
                View clickedView = (View) this.arg;
                // Kinds 12 and 14–17 share this pattern: clear the pressed look, drop focus only
                // in touch mode (a remote user keeps their focus position), then refresh the
                // dialog's tabs or buttons.
                clickedView.setPressed(false);
                if (clickedView.isInTouchMode()) {
                    clickedView.clearFocus();
                }
                dialogHost.updateTabs();
                return;
            }
            case 13: {
                LivePlayActivity playActivity = ((EpgSourceDialog) this.target).activity;
                LiveSourceUtils.loadEpg((AddressItem) this.arg, playActivity);
                return;
            }
            case 14: {
                EpgEditDialog host = (EpgEditDialog) this.target;
                View clickedView = (View) this.arg;
                clickedView.setPressed(false);
                if (clickedView.isInTouchMode()) {
                    clickedView.clearFocus();
                }
                host.updateButtons();
                return;
            }
            case 15: {
                ShareAddressDialog host = (ShareAddressDialog) this.target;
                View clickedView = (View) this.arg;
                clickedView.setPressed(false);
                if (clickedView.isInTouchMode()) {
                    clickedView.clearFocus();
                }
                host.updateTabs();
                return;
            }
            case 16: {
                AddressListDialog host = (AddressListDialog) this.target;
                View clickedView = (View) this.arg;
                clickedView.setPressed(false);
                if (clickedView.isInTouchMode()) {
                    clickedView.clearFocus();
                }
                host.updateTabs();
                return;
            }
            case 17: {
                LiveAddressDialog host = (LiveAddressDialog) this.target;
                View clickedView = (View) this.arg;
                clickedView.setPressed(false);
                if (clickedView.isInTouchMode()) {
                    clickedView.clearFocus();
                }
                host.refreshTabs();
                return;
            }
            case 18: {
                ((NodePackageDialog) this.target).refreshState();
                // Unlike kinds 2 and 3 there is no fallback text; a null message is appended as
                // the text "null".
                String msg = "启动失败：" + ((Throwable) this.arg).getMessage();
                ToastUtils.display(1, msg);
                return;
            }
            case 19: {
                View confirmView = (View) this.arg;
                PythonEnvDialog envDialog = (PythonEnvDialog) this.target;
                try {
                    // Runs the install, then posts either the installed path or the Throwable to
                    // the dialog's window together with the confirm view.
                    String path = Python3Runtime.installPython3Apt(envDialog.getContext());
                    envDialog.postToWindow(new InstallResultRunnable(envDialog, confirmView, path, 0));
                } catch (Throwable e) {
                    envDialog.postToWindow(new InstallResultTask(envDialog, confirmView, e, 0));
                }
                return;
            }
            case 20: {
                ((PythonEnvDialog) this.target).refreshState();
                String errorMsg = "启动失败：" + ((Throwable) this.arg).getMessage();
                ToastUtils.display(1, errorMsg);
                return;
            }
            case 21: {
                PlaybackHelper history = (PlaybackHelper) this.target;
                ArrayList historyList = (ArrayList) this.arg;
                // 0 is VISIBLE and 8 is GONE, so exactly one of the empty view and the list is
                // shown.
                history.emptyView.setVisibility(historyList.isEmpty() ? 0 : 8);
                history.listView.setVisibility(!historyList.isEmpty() ? 0 : 8);
                HistoryAdapter historyAdapter = history.adapter;
                ArrayList values = historyAdapter.items;
                values.clear();
                values.addAll(historyList);
                historyAdapter.notifyDataSetChanged();
                // Scrolls to the top and moves the list's focus position to 0 only when the list
                // is idle (scroll state 0) and not computing a layout, so an ongoing scroll or
                // layout pass is left alone.
                if (!historyList.isEmpty() && history.listView.getScrollState() == 0 && !history.listView.isComputingLayout()) {
                    history.listView.scrollToPosition(0);
                    history.listView.setmCurrentFocusPosition(0);
                }
                return;
            }
            case 22: {
                LiveControlPanel host = (LiveControlPanel) this.target;
                PopupWindow pw = host.popupWindow;
                if (pw != null && pw.isShowing()) {
                    LivePlayActivity activity = host.activity;
                    // Repositions the showing popup over the container unless the activity is
                    // closing.
                    if (!activity.isClosing()) {
                        int[] anchorPos = new int[2];
                        FrameLayout container = (FrameLayout) this.arg;
                        container.getLocationOnScreen(anchorPos);
                        int status = container.getHeight();
                        // An unmeasured container (height 0) falls back to estimates: y becomes
                        // the status bar height (not below 0). The height is the screen height
                        // minus y in portrait, e.g. 2400 - 80 = 2320, or the video height
                        // otherwise.
                        if (status <= 0) {
                            anchorPos[1] = Math.max(0, ScreenMetrics.statusBarHeight);
                            boolean phone = activity.isPortrait();
                            int currentHeight = phone
                                    ? Math.max(1, ScreenMetrics.screenHeight - anchorPos[1])
                                    : ScreenMetrics.getVideoHeight();
                            status = currentHeight;
                        }
                        host.popupWindow.setHeight(Math.max(1, status));
                        try {
                            // Width -1 keeps the popup's current width; failures from update are
                            // ignored, leaving the popup where it was.
                            host.popupWindow.update(anchorPos[0], anchorPos[1], -1, Math.max(1, status), true);
                        } catch (Throwable ignored) {
                        }
                    }
                }
                return;
            }
            case 23: {
                CustomRecyclerView list = (CustomRecyclerView) this.target;
                EditText input = (EditText) this.arg;
                // Clears focus inside the list, then blocks its descendants from taking focus
                // (393216 is FOCUS_BLOCK_DESCENDANTS) so the list cannot pull focus back from the
                // input.
                if (list instanceof CustomRecyclerView) {
                    if (list != null) {
                        View focused = list.findFocus();
                        if (focused != null) {
                            focused.clearFocus();
                        }
                        list.clearFocus();
                        list.setDescendantFocusability(393216);
                    }
                } else if (list != null) {
                    View focused = list.findFocus();
                    if (focused != null && focused != input) {
                        focused.clearFocus();
                    }
                }
                // requestFocusFromTouch lets the input take focus even in touch mode; the keyboard
                // is then requested with flag 1 (SHOW_IMPLICIT).
                if (!input.hasFocus()) {
                    input.requestFocusFromTouch();
                }
                input.requestFocus();
                Context ctx = input.getContext();
                if (ctx != null) {
                    InputMethodManager imm = (InputMethodManager) ctx.getSystemService("input_method");
                    if (imm != null) {
                        imm.showSoftInput(input, 1);
                    }
                }
                return;
            }
            case 24:
                ((SubtitleLoadDialog) this.target).messageView.setText((String) this.arg);
                return;
            case 25: {
                ErrorReporter host = (ErrorReporter) this.target;
                String errorMsg = (String) this.arg;
                host.showError(errorMsg);
                return;
            }
            case 26:
                runScript();
                return;
            case 27: {
                Context host = (Context) this.target;
                CountDownLatch latch = (CountDownLatch) this.arg;
                // The latch is counted down in finally, so a thread awaiting it is released even
                // if initialization throws.
                try {
                    HashUtils.initialize(host);
                } finally {
                    latch.countDown();
                }
                return;
            }
            case 28: {
                ImageView host = (ImageView) this.target;
                // A null view skips the bitmap.
                if (host != null) {
                    Bitmap bitmap = (Bitmap) this.arg;
                    host.setImageBitmap(bitmap);
                }
                return;
            }
            default: {
                // Every kind not matched above lands here, forwarding the new video size to the
                // listener of the sink held by the owner reference.
                OwnerRef holder = (OwnerRef) this.target;
                VideoSinkImpl videoSink = (VideoSinkImpl) holder.owner;
                VideoSize videoSize = (VideoSize) this.arg;
                videoSink.listener.onVideoSizeChanged(videoSize);
                return;
            }
        }
    }
}
