/*
 * Serves a settings and control interface for the live player as JSON: each entry point reads or
 * changes state kept in global singletons (AppSettings, the Hawk store, ChannelRepository and
 * LivePlayActivity's static panels) and reports back with an "ok" flag plus data or a "msg". Most
 * entry points wrap their work in a try/catch that turns any Throwable into ok=false with the
 * exception message or a fixed fallback text. Save handlers apply incoming fields to storage
 * first, then run the requested action, then re-read the matching status method and copy its
 * fields to the top level. Changes that touch the screen are posted to the current live activity's
 * UI thread, and are skipped when no activity is current. Setting edits go through applySetting
 * one key at a time, and the changed keys are then passed to notifyPlayerChanged.
 */
package app.bridge;

import android.app.Activity;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.asr.AsrModelManager;
import app.asr.ModelCatalog;
import app.asr.ModelInfo;
import app.asr.UrlMirrors;
import app.livedata.ChannelRepository;
import app.executor.TaskRunner;
import app.filechooser.LiveSourceTask;
import app.fileio.FileUtils;
import app.live2.ChannelPopup;
import app.live2.FocusHandler;
import app.live2.LiveControlPanel;
import app.live2.LivePlaySettingsDialog;
import app.live2.LiveChannelPanel;
import app.live2.PopupListPanel;
import app.livetv.ChannelGroup;
import app.livetv.LiveChannel;
import app.livetv.LiveItem;
import app.livetv.KeyValue;
import app.media3.SortComparator;
import app.media4.ImageLoader;
import app.media4.PlayerConfigs;
import app.media4.SubtitleUtil;
import app.media4.TbsManager;
import app.nodejs.AppConstants;
import app.nodejs.AppSettings;
import app.nodejs.GradientTheme;
import app.nodejs.HashUtils;
import app.nodejs.NodeRuntime;
import app.nodejs.Python3Runtime;
import app.player.exo.AppTask;
import app.player.exo.PlaybackRetryTask;
import app.prefs.BoolSetting;
import app.tasks.BackgroundTask;

/**
 * 直播相关的设置、分组、线路与运行环境操作，结果统一以 JSONObject 返回。
 */
public abstract class ApiBridge {

    // ===== 分组配置 =====

    public static JSONObject liveStateResponse() {
        // Builds the per-group player configuration page. pyAvailable starts true and is cleared
        // only when the class probe further down fails. The groups array lists the group now
        // playing first, then the rest in collectAll order.
        boolean pyAvailable = true;
        JSONObject out = new JSONObject();
        try {
            out.put("ok", true);
            JSONArray groups = new JSONArray();
            // The list is fetched once here and used for both the pinned row and the loop, so
            // indices in the output refer to positions in this one list.
            ArrayList<LiveChannel> all = PlayerConfigs.collectAll();
            int playIdx = currentGroupIndex();
            // 先放当前播放的 group
            LiveChannel playing = (playIdx >= 0 && playIdx < all.size()) ? all.get(playIdx) : null;
            // The pinned row keeps its real list index, so saveGroup can still address it by
            // "index". For example, with all = [A, B, C] and playIdx = 2, the output is C(index 2,
            // pinned), A(0), B(1). An out-of-range playIdx leaves playing null, and then no row is
            // pinned.
            if (playing != null) groups.put(groupJson(playing, playIdx, true));
            // 再放其他 group
            for (int i = 0; i < all.size(); i++) {
                LiveChannel g = all.get(i);
                // Identity comparison skips only the one object already pinned.
                if (g == playing) continue;
                groups.put(groupJson(g, i, false));
            }
            out.put("groups", groups);
            // currentGroupIndex runs again here, so selectedIndex is a position in collectAll
            // order, not a position in the reordered groups array.
            out.put("selectedIndex", currentGroupIndex());
            LiveChannel playingCh = currentChannel();
            // Empty string when no channel can be resolved, so the client always receives the key.
            out.put("playingGroupId", playingCh != null ? playingCh.getGroupIdKey() : "");
            // Decode and scale choices go through indexedOptions, so their values start at -1
            // rather than 0.
            out.put("deOptions", indexedOptions(PlayerConfigs.DECODE_OPTIONS));
            out.put("scOptions", indexedOptions(PlayerConfigs.SCALE_OPTIONS));
            out.put("textFields", subtitleFields());
            int bridgeState = BridgeState.value;
            try {
                // The presence of this class alone decides showPy. Catching Throwable also covers
                // linkage errors, not just ClassNotFoundException.
                Class.forName("com.chaquo.python.Python");
            } catch (Throwable ignore) {
                pyAvailable = false;
            }
            out.put("showPy", pyAvailable);
        } catch (Throwable t) {
            try {
                out.put("ok", false);
                out.put("msg", t.getMessage() == null ? "读取失败" : t.getMessage());
            } catch (Throwable ignore) { }
        }
        return out;
    }

    /**
     * Finds the position of the current channel's group in collectAll order. It matches by group
     * id key first, then by indexOf on the channel object. It returns 0 when there is no channel
     * or no match, so a result of 0 does not by itself prove a match.
     */
    public static int currentGroupIndex() {
        LiveChannel cur = currentChannel();
        if (cur == null) return 0;
        ArrayList<LiveChannel> all = PlayerConfigs.collectAll();
        String curId = cur.getGroupIdKey();
        for (int i = 0; i < all.size(); i++) {
            // The first group with an equal id key wins, even if later groups share the same key.
            if (curId.equals(all.get(i).getGroupIdKey())) return i;
        }
        // Fallback for when no id key matched: indexOf compares with equals against the channel
        // itself.
        int idx = all.indexOf(cur);
        return idx >= 0 ? idx : 0;
    }

    /** 当前播放频道所在的分组；无播放频道时取列表当前选中的分组。 */
    public static LiveChannel currentChannel() {
        // Prefers the channel of the item the focus handler is playing. Otherwise it indexes the
        // repository's large groups with the two static FocusHandler indices. Any failure on that
        // path (null repository, index out of range, wrong element type) is caught and yields
        // null, which callers treat as "no channel".
        try {
            FocusHandler handler = LivePlayActivity.focusHandler;
            if (handler != null) {
                LiveItem item = handler.currentItem;
                if (item != null) {
                    LiveChannel channel = item.channel;
                    if (channel != null) {
                        return channel;
                    }
                }
            }
            // Both indices are static fields on FocusHandler, so this reads the list selection
            // shared by the whole activity, not state of a particular handler instance.
            return (LiveChannel) ((ChannelGroup) ChannelRepository.getInstance().largeGroups
                    .get(FocusHandler.largeGroupIndex)).items.get(FocusHandler.groupIndex);
        } catch (Throwable t) {
            return null;
        }
    }

    /** 单个分组的配置信息。 */
    public static JSONObject groupJson(LiveChannel g, int index, boolean active) throws JSONException {
        // Describes one group for the configuration page. index is the caller's position in
        // collectAll order and active sets "pinned". The field values are read back from the
        // stored option string through resolvePlayerName and parseOptions.
        JSONObject row = new JSONObject();
        row.put("index", index);
        row.put("groupId", g.getGroupIdKey());
        row.put("largeGroup", g.group != null ? g.group.name : "");
        // "groupName" carries the channel's sourceId, not a separate name field.
        row.put("groupName", g.sourceId);
        row.put("displayName", PlayerConfigs.getDisplayName(g));
        row.put("configured", PlayerConfigs.hasConfig(g));
        row.put("pinned", active);
        // Goes through the same parse path as saveGroup's reply, so both show identical field
        // values for a group.
        row.put("fields", fieldsJson(PlayerConfigs.parseOptions(PlayerConfigs.resolvePlayerName(g))));
        return row;
    }

    /**
     * Emits one descriptor per entry of LIVE_FIELD_KEYS, in array order, with label and example
     * hint from PlayerConfigs.
     */
    public static JSONArray subtitleFields() throws JSONException {
        JSONArray arr = new JSONArray();
        for (String key : LIVE_FIELD_KEYS) {
            JSONObject o = new JSONObject();
            o.put("key", key);
            o.put("label", PlayerConfigs.getOptionLabel(key));
            o.put("hint", PlayerConfigs.getExampleHint(key));
            // Only PB, SCRIPT and FCC are marked as full-width inputs; all other keys get false.
            o.put("fullWidth", "PB".equals(key) || "SCRIPT".equals(key) || "FCC".equals(key));
            arr.put(o);
        }
        return arr;
    }

    /**
     * Order here is the order of the field descriptors sent to the client. DE and SC are absent
     * because they are offered as choice lists (deOptions and scOptions) instead of text inputs.
     */
    public static final String[] LIVE_FIELD_KEYS = {
            "HEADERS", "HOST", "PBO", "TSO", "IJKAD", "EXOBM", "FCC", "SCRIPT", "PB"
    };

    /**
     * The option value is the label's position minus one. For labels [x, y, z] the values are -1,
     * 0, 1. This matches readFields, which stores DE or SC only when the value is 0 or more, so
     * the first label means "not set".
     */
    public static JSONArray indexedOptions(String[] labels) throws JSONException {
        JSONArray arr = new JSONArray();
        for (int i = 0; i < labels.length; i++) {
            JSONObject o = new JSONObject();
            o.put("value", i - 1);
            o.put("label", labels[i]);
            arr.put(o);
        }
        return arr;
    }

    /**
     * Converts a parsed option map into the flat object the client edits. Every text key is
     * present, with an empty string when missing, so the client never has to test for absent keys.
     */
    public static JSONObject fieldsJson(LinkedHashMap<String, String> m) throws JSONException {
        JSONObject f = new JSONObject();
        // DE and SC go through parseIntOrDefault, so a missing or non-numeric entry yields that
        // method's default instead of failing.
        f.put("DE", PlayerConfigs.parseIntOrDefault(m.get("DE")));
        f.put("SC", PlayerConfigs.parseIntOrDefault(m.get("SC")));
        f.put("HEADERS", nullToEmpty("HEADERS", m));
        // SCRIPT is chosen by PlayerConfigs.pickScript, so it may come from an entry other than
        // the literal SCRIPT key.
        f.put("SCRIPT", PlayerConfigs.pickScript(m));
        f.put("PB", nullToEmpty("PB", m));
        f.put("HOST", nullToEmpty("HOST", m));
        f.put("PBO", nullToEmpty("PBO", m));
        f.put("IJKAD", nullToEmpty("IJKAD", m));
        f.put("EXOBM", nullToEmpty("EXOBM", m));
        f.put("TSO", nullToEmpty("TSO", m));
        f.put("FCC", nullToEmpty("FCC", m));
        return f;
    }

    /**
     * Null-safe map lookup; an absent key and a null value both give "".
     */
    public static String nullToEmpty(String key, LinkedHashMap<String, String> m) {
        String v = m.get(key);
        return v == null ? "" : v;
    }

    /**
     * Saves or clears the stored options of the group at "index", a position in collectAll order
     * as sent by liveStateResponse. An out-of-range or missing index returns an error before
     * anything is changed. After saving, the reply carries the group's stored state read back from
     * storage, not the raw request.
     */
    public static JSONObject saveGroup(JSONObject body) {
        JSONObject out = new JSONObject();
        try {
            int index = body.optInt("index", -1);
            ArrayList<LiveChannel> all = PlayerConfigs.collectAll();
            if (index < 0 || index >= all.size()) {
                out.put("ok", false);
                out.put("msg", "分组不存在");
                return out;
            }
            LiveChannel g = all.get(index);
            // restore=true clears the stored config, and any "fields" in the body are ignored.
            if (body.optBoolean("restore", false)) {
                PlayerConfigs.clearConfig(g);
            } else {
                JSONObject fields = body.optJSONObject("fields");
                LinkedHashMap<String, String> options = readFields(fields);
                PlayerConfigs.saveConfig(g, options);
            }
            // UI follow-up runs only when a live activity is current. The config itself is already
            // saved, so with no activity the change still takes effect later.
            LivePlayActivity activity = LivePlayActivity.getCurrent();
            if (activity != null) {
                activity.runOnUiThread(new PlaybackRetryTask(activity, 1));
            }
            // A second runnable is posted after the retry task. Both go to the same UI thread, so
            // they run in the order posted.
            MainTaskRunner refresh = new MainTaskRunner(1);
            Activity current = LivePlayActivity.getCurrent();
            if (current != null) {
                current.runOnUiThread(refresh);
            }
            out.put("ok", true);
            out.put("config", g.getGroupDisplayName());
            // Read back through parseOptions, so the reply shows trimming, the SCRIPT fallback and
            // withScriptEntry as they were actually stored.
            out.put("fields", fieldsJson(PlayerConfigs.parseOptions(PlayerConfigs.resolvePlayerName(g))));
            out.put("configured", PlayerConfigs.hasConfig(g));
        } catch (Throwable t) {
            try {
                out.put("ok", false);
                out.put("msg", t.getMessage() == null ? "保存失败" : t.getMessage());
            } catch (Throwable ignore) { }
        }
        return out;
    }

    /**
     * Turns client fields into an ordered option map: DE, SC, HEADERS, SCRIPT, PB, HOST, PBO,
     * IJKAD, EXOBM, TSO, FCC. Blank values are left out and the rest are trimmed. A null input
     * returns an empty map straight away, without going through withScriptEntry.
     */
    public static LinkedHashMap<String, String> readFields(JSONObject fields) {
        LinkedHashMap<String, String> m = new LinkedHashMap<>();
        if (fields == null) return m;
        // optInt gives -1 when DE is absent or not numeric. Negative values, including the -1
        // option from indexedOptions, are not stored.
        int de = fields.optInt("DE", -1);
        if (de >= 0) m.put("DE", String.valueOf(de));
        int sc = fields.optInt("SC", -1);
        if (sc >= 0) m.put("SC", String.valueOf(sc));
        putTrimmed(m, "HEADERS", fields.optString("HEADERS", ""));
        String script = fields.optString("SCRIPT", "");
        // SCRIPT falls back to SP, then JS, then PY, and the first non-blank one wins. Example:
        // SCRIPT = "  ", SP = "", JS = "a.js" stores SCRIPT = "a.js", and PY is never read.
        if (script == null || script.trim().isEmpty()) script = fields.optString("SP", "");
        if (script == null || script.trim().isEmpty()) script = fields.optString("JS", "");
        if (script == null || script.trim().isEmpty()) script = fields.optString("PY", "");
        putTrimmed(m, "SCRIPT", script);
        putTrimmed(m, "PB", fields.optString("PB", ""));
        putTrimmed(m, "HOST", fields.optString("HOST", ""));
        putTrimmed(m, "PBO", fields.optString("PBO", ""));
        putTrimmed(m, "IJKAD", fields.optString("IJKAD", ""));
        putTrimmed(m, "EXOBM", fields.optString("EXOBM", ""));
        putTrimmed(m, "TSO", fields.optString("TSO", ""));
        putTrimmed(m, "FCC", fields.optString("FCC", ""));
        // The finished map passes through withScriptEntry before it is returned; what that adds is
        // decided in PlayerConfigs.
        return PlayerConfigs.withScriptEntry(m);
    }

    /**
     * Stores the trimmed value only if something remains after trimming. Null, "" and
     * whitespace-only values leave the key out.
     */
    public static void putTrimmed(LinkedHashMap<String, String> m, String key, String v) {
        if (v != null && !v.trim().isEmpty()) m.put(key, v.trim());
    }

    /**
     * Returns the settings form in one reply: schema, current values and metadata. A failure in
     * any of the three, such as loading the model catalog in settingsMeta, turns the whole reply
     * into an error.
     */
    public static JSONObject liveSettingsResponse() {
        JSONObject out = new JSONObject();
        try {
            out.put("ok", true);
            out.put("groups", buildSettingsSchema());
            out.put("values", settingsValues());
            out.put("meta", settingsMeta());
        } catch (Throwable t) {
            try {
                out.put("ok", false);
                out.put("msg", t.getMessage() == null ? "读取失败" : t.getMessage());
            } catch (Throwable ignore) { }
        }
        return out;
    }

    /**
     * Group visibility list plus the current channel's source lines. sourceJson reports
     * available=false rather than failing when nothing is playing.
     */
    public static JSONObject sourceResponse() {
        JSONObject out = new JSONObject();
        try {
            out.put("ok", true);
            out.put("groups", groupsJson());
            out.put("source", sourceJson());
        } catch (Throwable t) {
            try {
                out.put("ok", false);
                out.put("msg", t.getMessage() == null ? "读取失败" : t.getMessage());
            } catch (Throwable ignore) { }
        }
        return out;
    }

    /**
     * The autoPlay flag comes from AppSettings, and the list of pushed live URLs is built by
     * SubtitleUtil.
     */
    public static JSONObject autoPlayResponse() {
        JSONObject out = new JSONObject();
        try {
            out.put("ok", true);
            out.put("autoPlay", AppSettings.getInstance().isPushAutoPlay());
            out.put("items", SubtitleUtil.buildLiveUrlJson());
        } catch (Throwable t) {
            try {
                out.put("ok", false);
                out.put("msg", t.getMessage() == null ? "读取失败" : t.getMessage());
            } catch (Throwable ignore) { }
        }
        return out;
    }

    /** 分组配置变更后刷新直播页的各个列表。 */
    public static void refreshLiveViews(LivePlayActivity activity) {
        // Re-lays out panels, then notifies every non-null adapter and asks the activity to
        // refresh its group, channel and player views. It returns early when the focus handler is
        // null, and then the activity refresh calls are skipped too. It touches RecyclerView
        // adapters, so it belongs on the UI thread. activity must be non-null whenever a handler
        // exists.
        refreshPlayers();
        FocusHandler handler = LivePlayActivity.focusHandler;
        if (handler == null) {
            return;
        }
        handler.layoutViews();
        RecyclerView.Adapter largeGroupAdapter = handler.largeGroupAdapter;
        if (largeGroupAdapter != null) {
            largeGroupAdapter.notifyDataSetChanged();
        }
        RecyclerView.Adapter groupAdapter = handler.groupAdapter;
        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }
        RecyclerView.Adapter channelAdapter = handler.channelAdapter;
        if (channelAdapter != null) {
            channelAdapter.notifyDataSetChanged();
        }
        RecyclerView.Adapter epgAdapter = handler.epgAdapter;
        if (epgAdapter != null) {
            epgAdapter.notifyDataSetChanged();
        }
        activity.refreshGroupViews();
        activity.refreshChannelViews();
        activity.refreshPlayerViews();
    }

    /** Lays the portrait list columns out again after a column width setting changed. */
    public static void resetListColumns() {
        // Does nothing when the control panel or its menu panel is missing.
        LiveControlPanel control = LivePlayActivity.controlPanel;
        LiveChannelPanel panel = control != null ? control.menuPanel : null;
        if (panel != null) {
            panel.updateColumnWidths();
        }
    }

    // ===== Alist 服务 =====

    public static JSONObject alistStatus() {
        // Collects the Alist runtime state for the status page. Each field comes from HashUtils or
        // AppSettings, except packageSource and the password, which are read directly from Hawk.
        // "alistBin" is added only when the runtime reports ready.
        JSONObject out = new JSONObject();
        try {
            App app = App.instance;
            AppSettings s = AppSettings.getInstance();
            out.put("ok", true);
            out.put("abi", HashUtils.getAbi());
            out.put("arm64", HashUtils.isArm64());
            out.put("ready", HashUtils.isAlistReady(app));
            out.put("running", HashUtils.isAlistRunning());
            out.put("serving", HashUtils.isAlistServing());
            out.put("status", HashUtils.getAlistStatus(app));
            out.put("packageSource", (String) Hawk.get("ALIST_PACKAGE_SOURCE", ""));
            out.put("port", AppSettings.getAlistPort());
            out.put("baseUrl", HashUtils.getAlistBaseUrl(app));
            out.put("loopbackUrl", HashUtils.getAlistLoopbackUrl());
            out.put("davUrl", HashUtils.getAlistDavUrl(app));
            out.put("adminUser", "admin");
            String pw = Hawk.get("ALIST_ADMIN_PASSWORD", "");
            // An empty stored password is shown as the same fixed default that saveAlist's
            // setPassword action stores for empty input.
            out.put("adminPassword", TextUtils.isEmpty(pw) ? "changeme" : pw);
            out.put("autoStart", AppSettings.isAlistAutoStart());
            out.put("runtimeEnabled", AppSettings.isAlistRuntimeEnabled());
            if (HashUtils.isAlistReady(app)) {
                File bin = HashUtils.findAlistBin(HashUtils.getAlistDir(app));
                // When no binary is found, the path under the Alist directory is reported anyway,
                // without checking that it exists.
                if (bin == null) bin = new File(HashUtils.getAlistDir(app), "bin/alist");
                out.put("alistBin", bin.getAbsolutePath());
            }
        } catch (Throwable t) {
            try {
                out.put("ok", false);
                out.put("msg", t.getMessage() == null ? "读取失败" : t.getMessage());
            } catch (Throwable ignore) { }
        }
        return out;
    }

    /**
     * 保存 Alist 设置并执行操作。
     * action：install | uninstall | test | start | stop | save | setPassword | ensurePassword
     */
    public static JSONObject saveAlist(JSONObject body) {
        // Applies any settings in the body, then runs the action. Settings come first, so
        // "install" uses a package source sent in the same request. After the action, the fresh
        // alistStatus is attached as "data" and its fields are copied to the top level. ok
        // reflects the action, even if that status read failed.
        JSONObject out = new JSONObject();
        try {
            App app = App.instance;
            AppSettings s = AppSettings.getInstance();
            String action = body.optString("action", "save");
            if (body.has("packageSource")) {
                AppSettings.setAlistPackageSource(body.optString("packageSource", ""));
            }
            if (body.has("port")) {
                // A port key that is present but not an integer is saved as 5244.
                AppSettings.setAlistPort(body.optInt("port", 5244));
            }
            if (body.has("runtimeEnabled")) {
                // Turning the runtime off also stops a running instance at once; turning it on
                // starts nothing.
                boolean en = body.optBoolean("runtimeEnabled", true);
                Hawk.put("Alist运行启用", en);
                if (!en) HashUtils.stopAlist();
            }
            if (body.has("autoStart")) {
                Hawk.put("Alist启动时运行", body.optBoolean("autoStart", false));
            }

            if ("install".equals(action)) {
                // The source is read back from Hawk, so a value saved just above is used.
                String bin = HashUtils.installAlist(app, Hawk.get("ALIST_PACKAGE_SOURCE", ""));
                out.put("ok", true);
                out.put("msg", "安装成功");
                out.put("alistBin", bin);
            } else if ("uninstall".equals(action)) {
                // Stop and delete run under ALIST_LOCK, so other code holding that lock cannot see
                // the directory half-removed while the process is stopped.
                synchronized (HashUtils.ALIST_LOCK) {
                    HashUtils.stopAlist();
                    HashUtils.deleteDir(HashUtils.getAlistDir(app));
                }
                out.put("ok", true);
                out.put("msg", "已卸载");
            } else if ("test".equals(action)) {
                String v = HashUtils.testAlist(app);
                out.put("ok", true);
                out.put("msg", v);
            } else if ("start".equals(action)) {
                HashUtils.startAlist(app);
                out.put("ok", true);
                out.put("msg", "已启动");
            } else if ("stop".equals(action)) {
                HashUtils.stopAlist();
                out.put("ok", true);
                out.put("msg", "已停止");
            } else if ("setPassword".equals(action)) {
                String pw = body.optString("password", "");
                // Empty input falls back to the fixed default password before it is applied and
                // stored.
                if (TextUtils.isEmpty(pw)) pw = "changeme";
                HashUtils.setAlistPassword(app, pw);
                Hawk.put("ALIST_ADMIN_PASSWORD", pw.trim());
                out.put("ok", true);
                out.put("msg", "管理员密码已设置");
            } else if ("ensurePassword".equals(action)) {
                String pw = HashUtils.ensureAlistPassword(app);
                out.put("ok", true);
                // ensureAlistPassword returns the password in effect, and the message echoes it
                // next to the admin user.
                out.put("msg", "账号 admin / 密码 ".concat(pw));
            } else {
                out.put("ok", true);
                out.put("msg", "已保存");
            }

            JSONObject status = alistStatus();
            out.put("data", status);
            out.put("ready", status.optBoolean("ready"));
            out.put("running", status.optBoolean("running"));
            out.put("status", status.optString("status"));
            out.put("packageSource", status.optString("packageSource"));
            out.put("port", status.optInt("port"));
            out.put("baseUrl", status.optString("baseUrl"));
            out.put("loopbackUrl", status.optString("loopbackUrl"));
            out.put("davUrl", status.optString("davUrl"));
            out.put("adminUser", status.optString("adminUser"));
            out.put("adminPassword", status.optString("adminPassword"));
            out.put("autoStart", status.optBoolean("autoStart"));
            // Defaults to true when the status lacks the key, for example after an error reply
            // from alistStatus.
            out.put("runtimeEnabled", status.optBoolean("runtimeEnabled", true));
            if (!TextUtils.isEmpty(out.optString("msg"))) {
                "已保存".equals(out.optString("msg"));
            }
        } catch (Throwable t) {
            try {
                out.put("ok", false);
                out.put("msg", t.getMessage() == null ? "操作失败" : t.getMessage());
            } catch (Throwable ignore) { }
        }
        return out;
    }

    // ===== 设置 =====

    @SuppressWarnings("unchecked")
    public static JSONObject saveSettings(JSONObject body) {
        // Handles three request shapes. action "clear" queues an AppTask for "target" on
        // TaskRunner and returns at once, without values. The four ASR model actions are delegated
        // to asrModelAction. Anything else is treated as a key/value patch. Keys are applied one
        // at a time: if applySetting throws, keys applied earlier stay saved, notifyPlayerChanged
        // is skipped and the reply reports the error.
        JSONObject out = new JSONObject();
        try {
            String action = body.optString("action", "");
            if ("clear".equals(action)) {
                String type = body.optString("target", "");
                JSONObject result = new JSONObject();
                // The "clear" reply only confirms that the task was queued; the work runs later on
                // TaskRunner.
                TaskRunner.execute(new AppTask(type, 1));
                result.put("ok", true);
                result.put("msg", "已执行");
                return result;
            }
            if ("asrModelUse".equals(action) || "asrModelDownload".equals(action)
                    || "asrModelCancel".equals(action) || "asrModelDelete".equals(action)) {
                // asrModelAction's reply is returned as is. A JSONException it throws is caught by
                // the outer catch.
                return asrModelAction(action, body.optString("modelId", ""));
            }
            JSONObject patch = body.optJSONObject("patch");
            // Single-key form: {"key":"showTime","value":true} becomes the patch
            // {"showTime":true}.
            if (patch == null && body.has("key")) {
                patch = new JSONObject();
                patch.put(body.optString("key"), body.opt("value"));
            }
            // A missing or empty patch is rejected before anything is written.
            if (patch == null || patch.length() == 0) {
                out.put("ok", false);
                out.put("msg", "无有效修改项");
                return out;
            }
            AppSettings s = AppSettings.getInstance();
            JSONArray changed = new JSONArray();
            Iterator<String> it = patch.keys();
            while (it.hasNext()) {
                String key = it.next();
                Object val = patch.get(key);
                applySetting(val, key, s);
                // Every key is recorded as changed, including keys that applySetting ignores
                // because it has no case for them.
                changed.put(key);
            }
            notifyPlayerChanged(changed);
            out.put("ok", true);
            // Values are re-read from storage, so the reply shows clamping and fallbacks rather
            // than the request.
            out.put("values", settingsValues());
        } catch (Throwable t) {
            try {
                out.put("ok", false);
                out.put("msg", t.getMessage() == null ? "保存失败" : t.getMessage());
            } catch (Throwable ignore) { }
        }
        return out;
    }

    // ===== Nodejs 服务 =====

    public static JSONObject saveNode(JSONObject body) {
        // Same pattern as saveAlist for the Node runtime: save settings, run the action, then
        // mirror nodeStatus at the top level. Errors thrown on purpose (missing package source,
        // missing script path, runtime not installed) become ok=false with their message.
        JSONObject out = new JSONObject();
        try {
            App app = App.instance;
            AppSettings s = AppSettings.getInstance();
            String action = body.optString("action", "save");
            if (body.has("packageSource")) {
                String src = body.optString("packageSource", "").trim();
                AppSettings.setNodePackageSource(src);
            }
            if (body.has("serviceScripts")) {
                // Script paths are trimmed, blanks dropped and duplicates removed, keeping
                // first-seen order. For example ["a.js", " a.js ", "", "b.js"] saves ["a.js",
                // "b.js"]. A serviceScripts key holding a non-array saves an empty list.
                ArrayList<String> scripts = new ArrayList<>();
                JSONArray arr = body.optJSONArray("serviceScripts");
                if (arr != null) {
                    for (int i = 0; i < arr.length(); i++) {
                        String p = arr.optString(i, "").trim();
                        if (!TextUtils.isEmpty(p) && !scripts.contains(p)) {
                            scripts.add(p);
                        }
                    }
                }
                AppSettings.setNodeServiceScripts(scripts);
            }
            if (body.has("runtimeEnabled")) {
                boolean en = body.optBoolean("runtimeEnabled", true);
                Hawk.put("NODE运行启用", en);
                if (!en) NodeRuntime.stopServices();
            }
            if (body.has("autoStart")) {
                Hawk.put("NODE启动时运行", body.optBoolean("autoStart", false));
            }

            if ("install".equals(action)) {
                // The source is read back from Hawk after the packageSource step above, so an
                // empty value in the same request leads to the error below.
                String src = Hawk.get("NODE_PACKAGE_SOURCE", "");
                if (TextUtils.isEmpty(src)) {
                    throw new IllegalArgumentException("请填写主包路径");
                }
                String bin = NodeRuntime.install(app, src);
                out.put("ok", true);
                out.put("msg", "安装成功");
                out.put("nodeBin", bin);
            } else if ("addServiceScript".equals(action) || "saveService".equals(action)) {
                String path = body.optString("serviceScript", "").trim();
                if (TextUtils.isEmpty(path)) {
                    throw new IllegalArgumentException("请先填写或选择脚本路径");
                }
                // The duplicate check runs before the add, so the message tells whether the path
                // was already listed; the list itself comes from addNodeServiceScript.
                boolean dup = AppSettings.getNodeServiceScripts().contains(path);
                AppSettings.addNodeServiceScript(path);
                out.put("ok", true);
                out.put("msg", dup ? "列表已有该脚本" : "已增加到常驻脚本列表");
            } else if ("uninstall".equals(action)) {
                // Stop and delete run under installLock, so they do not interleave with other code
                // holding that lock.
                synchronized (NodeRuntime.installLock) {
                    NodeRuntime.stopServices();
                    NodeRuntime.deleteDir(NodeRuntime.getRuntimeDir(app));
                }
                out.put("ok", true);
                out.put("msg", "已卸载");
            } else if ("test".equals(action)) {
                if (!NodeRuntime.isReady(app)) {
                    throw new IOException("Nodejs 未安装");
                }
                String v = NodeRuntime.testVersion(app, NodeRuntime.getRuntimeDir(app), NodeRuntime.getNodeBin(app));
                out.put("ok", true);
                out.put("msg", TextUtils.isEmpty(v) ? "ok" : v);
            } else if ("startService".equals(action)) {
                NodeRuntime.startServices(app);
                out.put("ok", true);
                // The message includes how many services are running right after the start call.
                out.put("msg", "服务已启动（" + NodeRuntime.getRunningCount() + "）");
            } else if ("stopService".equals(action)) {
                NodeRuntime.stopServices();
                out.put("ok", true);
                out.put("msg", "服务已停止");
            } else {
                out.put("ok", true);
                out.put("msg", "已保存");
            }

            JSONObject status = nodeStatus();
            out.put("data", status);
            out.put("ready", status.optBoolean("ready"));
            out.put("status", status.optString("status"));
            out.put("packageSource", status.optString("packageSource"));
            out.put("serviceScript", status.optString("serviceScript"));
            out.put("serviceRunning", status.optBoolean("serviceRunning"));
            out.put("autoStart", status.optBoolean("autoStart"));
            out.put("runtimeEnabled", status.optBoolean("runtimeEnabled", true));
            out.put("serviceScripts", status.optJSONArray("serviceScripts"));
            out.put("serviceRunningCount", status.optInt("serviceRunningCount"));
        } catch (Throwable t) {
            try {
                out.put("ok", false);
                out.put("msg", t.getMessage() == null ? "操作失败" : t.getMessage());
            } catch (Throwable ignore) { }
        }
        return out;
    }

    // ===== Python3 服务 =====

    public static JSONObject savePython(JSONObject body) {
        // Same flow as saveNode for the Python runtime, plus an HTTP port and two-step installs.
        // Settings are applied first, then the action, then pythonStatus is mirrored at the top
        // level.
        JSONObject out = new JSONObject();
        try {
            App app = App.instance;
            AppSettings s = AppSettings.getInstance();
            String action = body.optString("action", "save");
            if (body.has("packageSource")) {
                AppSettings.setPython3PackageSource(body.optString("packageSource", "").trim());
            }
            if (body.has("serviceScripts")) {
                ArrayList<String> scripts = new ArrayList<>();
                JSONArray arr = body.optJSONArray("serviceScripts");
                if (arr != null) {
                    for (int i = 0; i < arr.length(); i++) {
                        String p = arr.optString(i, "").trim();
                        if (!TextUtils.isEmpty(p) && !scripts.contains(p)) scripts.add(p);
                    }
                }
                AppSettings.setPython3ServiceScripts(scripts);
            }
            if (body.has("httpPort")) {
                // validatePort may throw before anything is stored. A value that passes but lies
                // outside 1024..65535 is stored as 9970.
                int cfgPort = body.optInt("httpPort", 9970);
                Python3Runtime.validatePort(cfgPort);
                int oldConfiguredPort = Hawk.get("PYTHON3_HTTP_PORT", Integer.valueOf(9970)).intValue();
                Hawk.put("PYTHON3_HTTP_PORT", (cfgPort >= 1024 && cfgPort <= 65535) ? cfgPort : 9970);
                // HTTP restarts only when it is running and the requested port differs from the
                // previously stored one. Example: stored 9970, request 8080, HTTP alive leads to a
                // stop and then a start. The comparison uses the requested value, not the clamped
                // one.
                if (Python3Runtime.isAlive(Python3Runtime.httpProcess) && oldConfiguredPort != cfgPort) {
                    Python3Runtime.stopHttp();
                    Python3Runtime.startHttp(app);
                }
            }
            if (body.has("runtimeEnabled")) {
                boolean en = body.optBoolean("runtimeEnabled", true);
                Hawk.put("PYTHON3运行启用", en);
                // Disabling the runtime stops both the script services and the HTTP server.
                if (!en) {
                    Python3Runtime.stopServices();
                    Python3Runtime.stopHttp();
                }
            }
            if (body.has("autoStart")) {
                Hawk.put("PYTHON3启动时运行", body.optBoolean("autoStart", false));
            }

            if ("install".equals(action)) {
                String src = Hawk.get("PYTHON3_PACKAGE_SOURCE", "");
                if (TextUtils.isEmpty(src)) {
                    throw new IllegalArgumentException("请填写包路径");
                }
                String bin = Python3Runtime.install(app, src);
                out.put("ok", true);
                // A result starting with "ubuntu-rootfs:" means only the rootfs was unpacked. The
                // message then asks for the separate apt step, which the "apt" or "install_python"
                // action runs.
                if (bin != null && bin.startsWith("ubuntu-rootfs:")) {
                    out.put("msg", "rootfs 已解压，请再执行「Ubuntu装Python」");
                } else {
                    out.put("msg", "安装成功");
                }
                out.put("pythonBin", bin);
            } else if ("apt".equals(action) || "install_python".equals(action)) {
                String msg = Python3Runtime.installPythonViaApt(app);
                out.put("ok", true);
                out.put("msg", TextUtils.isEmpty(msg) ? "Python3 安装完成" : msg);
            } else if ("addServiceScript".equals(action) || "saveService".equals(action)) {
                String path = body.optString("serviceScript", "").trim();
                if (TextUtils.isEmpty(path)) {
                    throw new IllegalArgumentException("请先填写或选择脚本路径");
                }
                boolean dup = AppSettings.getPython3ServiceScripts().contains(path);
                AppSettings.addPython3ServiceScript(path);
                out.put("ok", true);
                out.put("msg", dup ? "列表已有该脚本" : "已增加到常驻脚本列表");
            } else if ("uninstall".equals(action)) {
                Python3Runtime.uninstall(app);
                out.put("ok", true);
                out.put("msg", "已卸载");
            } else if ("test".equals(action)) {
                String v = Python3Runtime.testVersion(app);
                out.put("ok", true);
                out.put("msg", TextUtils.isEmpty(v) ? "ok" : v);
            } else if ("startService".equals(action) || "startHttp".equals(action)) {
                // Service scripts take precedence: startHttp with a non-empty script list also
                // goes to startServices. Plain HTTP starts only for startHttp with no scripts
                // configured.
                if (!AppSettings.getPython3ServiceScripts().isEmpty() || "startService".equals(action)) {
                    Python3Runtime.startServices(app);
                    out.put("ok", true);
                    out.put("msg", "服务已启动（" + Python3Runtime.getRunningCount() + "）");
                } else {
                    Python3Runtime.startHttp(app);
                    out.put("ok", true);
                    out.put("msg", "HTTP 已启动 "
                            + ("http://127.0.0.1:" + Python3Runtime.httpPort));
                }
            } else if ("stopService".equals(action) || "stopHttp".equals(action)) {
                // Both stop actions stop services and HTTP together.
                Python3Runtime.stopServices();
                Python3Runtime.stopHttp();
                out.put("ok", true);
                out.put("msg", "服务已停止");
            } else {
                out.put("ok", true);
                out.put("msg", "已保存");
            }

            JSONObject status = pythonStatus();
            out.put("data", status);
            out.put("ready", status.optBoolean("ready"));
            out.put("status", status.optString("status"));
            out.put("packageSource", status.optString("packageSource"));
            out.put("serviceScript", status.optString("serviceScript"));
            out.put("serviceRunning", status.optBoolean("serviceRunning"));
            out.put("ubuntu", status.optBoolean("ubuntu"));
            out.put("rootfsReady", status.optBoolean("rootfsReady"));
            out.put("httpRunning", status.optBoolean("httpRunning"));
            out.put("httpPort", status.optInt("httpPort"));
            out.put("httpPortConfigured", status.optInt("httpPortConfigured"));
            out.put("autoStart", status.optBoolean("autoStart"));
            out.put("runtimeEnabled", status.optBoolean("runtimeEnabled", true));
            out.put("serviceScripts", status.optJSONArray("serviceScripts"));
            out.put("serviceRunningCount", status.optInt("serviceRunningCount"));
        } catch (Throwable t) {
            try {
                out.put("ok", false);
                out.put("msg", t.getMessage() == null ? "操作失败" : t.getMessage());
            } catch (Throwable ignore) { }
        }
        return out;
    }

    /**
     * Reports Python runtime state. "serviceScript" is the first configured script, falling back
     * to the single-script Hawk key when the list is empty. httpPort is the live field in
     * Python3Runtime, while httpPortConfigured is the stored value, so they differ until HTTP
     * restarts.
     */
    public static JSONObject pythonStatus() {
        JSONObject out = new JSONObject();
        try {
            App app = App.instance;
            AppSettings s = AppSettings.getInstance();
            out.put("ok", true);
            Object lock = Python3Runtime.installLock;
            out.put("abi", HashUtils.getAbi());
            out.put("arm64", HashUtils.isArm64());
            out.put("ready", Python3Runtime.isReady(app));
            out.put("ubuntu", Python3Runtime.isUbuntu(app));
            out.put("rootfsReady", Python3Runtime.isRootfsReady(app));
            out.put("status", Python3Runtime.getStatus(app));
            out.put("packageSource", (String) Hawk.get("PYTHON3_PACKAGE_SOURCE", ""));
            ArrayList scriptList = AppSettings.getPython3ServiceScripts();
            out.put("serviceScript", !scriptList.isEmpty()
                    ? (String) scriptList.get(0) : (String) Hawk.get("PYTHON3_SERVICE_SCRIPT", ""));
            JSONArray scripts = new JSONArray();
            // The raw list is cast to strings; each entry becomes one array element in list order.
            for (String p : (ArrayList<String>) AppSettings.getPython3ServiceScripts()) scripts.put(p);
            out.put("serviceScripts", scripts);
            out.put("serviceRunning", Python3Runtime.getRunningCount() > 0);
            out.put("serviceRunningCount", Python3Runtime.getRunningCount());
            out.put("httpRunning", Python3Runtime.isAlive(Python3Runtime.httpProcess));
            out.put("httpPort", Python3Runtime.httpPort);
            out.put("httpPortConfigured", Hawk.get("PYTHON3_HTTP_PORT", Integer.valueOf(9970)).intValue());
            out.put("httpBase", "http://127.0.0.1:" + Python3Runtime.httpPort);
            out.put("autoStart", AppSettings.isPython3AutoStart());
            out.put("runtimeEnabled", AppSettings.isPython3RuntimeEnabled());
            // pythonBin is reported only for the non-Ubuntu install, and only when ready.
            if (Python3Runtime.isReady(app) && !Python3Runtime.isUbuntu(app)) {
                out.put("pythonBin", Python3Runtime.getPythonBin(app).getAbsolutePath());
            }
        } catch (Throwable t) {
            try {
                out.put("ok", false);
                out.put("msg", t.getMessage() == null ? "读取失败" : t.getMessage());
            } catch (Throwable ignore) { }
        }
        return out;
    }

    /**
     * Reports Node runtime state in the same shape as pythonStatus, without HTTP fields.
     * serviceRunning is true whenever the running count is above zero.
     */
    public static JSONObject nodeStatus() {
        JSONObject out = new JSONObject();
        try {
            App app = App.instance;
            AppSettings s = AppSettings.getInstance();
            out.put("ok", true);
            Object lock = NodeRuntime.installLock;
            out.put("abi", HashUtils.getAbi());
            out.put("arm64", HashUtils.isArm64());
            out.put("ready", NodeRuntime.isReady(app));
            out.put("status", NodeRuntime.getStatus(app));
            out.put("packageSource", (String) Hawk.get("NODE_PACKAGE_SOURCE", ""));
            ArrayList scriptList = AppSettings.getNodeServiceScripts();
            // First configured script, or the single-script Hawk key when the list is empty.
            out.put("serviceScript", !scriptList.isEmpty()
                    ? (String) scriptList.get(0) : (String) Hawk.get("NODE_SERVICE_SCRIPT", ""));
            JSONArray scripts = new JSONArray();
            for (String p : (ArrayList<String>) AppSettings.getNodeServiceScripts()) scripts.put(p);
            out.put("serviceScripts", scripts);
            // 任一常驻脚本在运行即为 true
            out.put("serviceRunning", NodeRuntime.getRunningCount() > 0);
            out.put("serviceRunningCount", NodeRuntime.getRunningCount());
            out.put("autoStart", AppSettings.isNodeAutoStart());
            out.put("runtimeEnabled", AppSettings.isNodeRuntimeEnabled());
            // nodeBin is reported only when the runtime is ready.
            if (NodeRuntime.isReady(app)) {
                out.put("nodeBin", NodeRuntime.getNodeBin(app).getAbsolutePath());
            }
        } catch (Throwable t) {
            try {
                out.put("ok", false);
                out.put("msg", t.getMessage() == null ? "读取失败" : t.getMessage());
            } catch (Throwable ignore) { }
        }
        return out;
    }

    // ===== PHP 服务 =====

    public static JSONObject phpStatus() {
        // Reports PHP runtime state. httpLoadMode is always "HTTP" and httpAutoStartEditable
        // always true. httpPort is the live value from HashUtils, while httpPortConfigured comes
        // from AppSettings.
        JSONObject out = new JSONObject();
        try {
            App app = App.instance;
            AppSettings s = AppSettings.getInstance();
            out.put("ok", true);
            out.put("abi", HashUtils.getAbi());
            out.put("arm64", HashUtils.isArm64());
            out.put("ready", HashUtils.isPhpReady(app));
            out.put("status", HashUtils.getPhpStatus(app));
            out.put("packageSource", (String) Hawk.get("PHP_PACKAGE_SOURCE", ""));
            out.put("httpLoadMode", "HTTP");
            out.put("httpAutoStartEditable", true);
            out.put("httpRunning", HashUtils.isPhpHttpRunning());
            out.put("httpPort", HashUtils.phpHttpPort);
            out.put("httpPortConfigured", AppSettings.getPhpHttpPort());
            out.put("httpBaseUrl", HashUtils.getPhpHttpBaseUrl());
            out.put("httpAutoStart", AppSettings.isPhpAutoStart());
            out.put("runtimeEnabled", AppSettings.isPhpRuntimeEnabled());
            if (HashUtils.isPhpReady(app)) {
                out.put("phpBin", HashUtils.getPhpBin(app).getAbsolutePath());
            }
        } catch (Throwable t) {
            try {
                out.put("ok", false);
                out.put("msg", t.getMessage() == null ? "读取失败" : t.getMessage());
            } catch (Throwable ignore) { }
        }
        return out;
    }

    /**
     * Applies PHP settings, runs one action, then mirrors phpStatus at the top level. A port
     * change restarts a running HTTP server here, unless the action itself will start it.
     */
    public static JSONObject savePhp(JSONObject body) {
        JSONObject out = new JSONObject();
        try {
            App app = App.instance;
            AppSettings s = AppSettings.getInstance();
            String action = body.optString("action", "save");
            String src;
            if (body.has("packageSource")) {
                src = body.optString("packageSource", "");
            } else {
                src = null;
            }
            // src stays null when the key is absent, so only a present key, even an empty one,
            // overwrites the stored source.
            if (src != null) {
                AppSettings.setPhpPackageSource(src.trim());
            }
            if (body.has("runtimeEnabled")) {
                boolean en = body.optBoolean("runtimeEnabled", true);
                Hawk.put("PHP运行启用", en);
                if (!en) HashUtils.stopPhpHttp();
            }
            if (body.has("httpAutoStart")) {
                // Defaults to true when the key is present but not a boolean.
                Hawk.put("PHP启动时运行", body.optBoolean("httpAutoStart", true));
            }
            if (body.has("httpPort")) {
                int cfgPort = body.optInt("httpPort", 9980);
                HashUtils.validatePhpPort(cfgPort);
                int oldConfiguredPort = AppSettings.getPhpHttpPort();
                // Out-of-range ports (below 1024 or above 65535) are stored as 9980.
                Hawk.put("PHP_HTTP_PORT", (cfgPort >= 1024 && cfgPort <= 65535) ? cfgPort : 9980);
                // 端口变更时重启正在运行的 HTTP 服务
                if (HashUtils.isPhpHttpRunning() && oldConfiguredPort != cfgPort) {
                    HashUtils.stopPhpHttp();
                    try {
                        // Failures while freeing the old port are ignored so that the restart
                        // still goes ahead.
                        HashUtils.releasePhpPort(app);
                    } catch (Throwable ignore) { }
                    // Skipped for startHttp and restartHttp because those branches below start the
                    // server themselves, which avoids a double start.
                    if (!"startHttp".equals(action) && !"restartHttp".equals(action)) {
                        HashUtils.startPhpHttp(app);
                    }
                }
            }

            if ("install".equals(action)) {
                String pkg = Hawk.get("PHP_PACKAGE_SOURCE", "");
                String bin;
                // Install runs under PHP_LOCK, so it does not overlap other code holding that
                // lock.
                synchronized (HashUtils.PHP_LOCK) {
                    bin = HashUtils.installPhp(app, pkg);
                }
                out.put("ok", true);
                out.put("msg", "安装成功");
                out.put("phpBin", bin);
            } else if ("uninstall".equals(action)) {
                HashUtils.uninstallPhp(app);
                out.put("ok", true);
                out.put("msg", "已卸载");
            } else if ("test".equals(action)) {
                if (!HashUtils.isPhpReady(app)) {
                    throw new IOException("PHP 未安装");
                }
                String v = HashUtils.testPhp(app);
                out.put("ok", true);
                out.put("msg", v);
            } else if ("startHttp".equals(action)) {
                HashUtils.startPhpHttp(app);
                out.put("ok", true);
                out.put("msg", "HTTP 已启动 " + HashUtils.getPhpHttpBaseUrl());
            } else if ("stopHttp".equals(action)) {
                HashUtils.stopPhpHttp();
                out.put("ok", true);
                // The message notes that scripts in the directory run through the CLI while HTTP
                // is stopped.
                out.put("msg", "HTTP 已停止（目录内脚本将走 CLI）");
            } else if ("restartHttp".equals(action)) {
                HashUtils.stopPhpHttp();
                try {
                    HashUtils.releasePhpPort(app);
                } catch (Throwable ignore) { }
                // Restart always stops, frees the port (ignoring failures), then starts.
                HashUtils.startPhpHttp(app);
                out.put("ok", true);
                out.put("msg", "HTTP 已重启 " + HashUtils.getPhpHttpBaseUrl());
            } else {
                out.put("ok", true);
                out.put("msg", "已保存");
            }

            JSONObject status = phpStatus();
            out.put("data", status);
            out.put("ready", status.optBoolean("ready"));
            out.put("status", status.optString("status"));
            out.put("packageSource", status.optString("packageSource"));
            out.put("httpAutoStart", status.optBoolean("httpAutoStart", true));
            out.put("httpAutoStartEditable", status.optBoolean("httpAutoStartEditable", true));
            out.put("runtimeEnabled", status.optBoolean("runtimeEnabled", true));
            out.put("httpRunning", status.optBoolean("httpRunning"));
            out.put("httpPort", status.optInt("httpPort"));
            out.put("httpPortConfigured", status.optInt("httpPortConfigured"));
            out.put("httpBaseUrl", status.optString("httpBaseUrl"));
        } catch (Throwable t) {
            try {
                out.put("ok", false);
                out.put("msg", t.getMessage() == null ? "操作失败" : t.getMessage());
            } catch (Throwable ignore) { }
        }
        return out;
    }

    /**
     * Maps one client key to storage. Most keys write a Hawk entry or call an AppSettings setter,
     * and unknown keys fall to default and are ignored. toInt throws on non-numeric text, for
     * example "abc", and some cases throw on purpose; the exception reaches saveSettings and stops
     * the remaining keys.
     */
    public static void applySetting(Object val, String key, AppSettings s) {
        switch (key) {
            case "playType": Hawk.put("解码方式", toInt(val)); break;
            case "playScale": Hawk.put("画面比例", toInt(val)); break;
            case "timeShiftMode": Hawk.put("时移结束播放设置", toInt(val)); break;
            case "webView": {
                int v = toInt(val);
                // Only 0 and 1 are accepted. Any other value throws, and nothing is stored for
                // this key.
                if (v != 0 && v != 1) {
                    throw new IllegalArgumentException("浏览内核仅支持系统内核或 X5内核");
                }
                Hawk.put("浏览内核", v);
                break;
            }
            // A null value is saved as "", otherwise String.valueOf of the value.
            case "x5CorePath": AppSettings.setX5CorePath(val != null ? String.valueOf(val) : ""); break;
            case "liveConnectTimeout": Hawk.put("超时换源", toInt(val)); break;
            case "reconnectIndex": Hawk.put("断线重连", toInt(val)); break;
            case "playRender": Hawk.put("渲染类型", toInt(val)); break;
            case "rtspTcp": Hawk.put("RTSP通道", toInt(val)); break;
            case "playBackType": Hawk.put("回放方式", toInt(val)); break;
            // Boolean keys are saved through BoolSetting.save with their Hawk key and the settings
            // object.
            case "showTime": BoolSetting.save(val, "显示时间", s); break;
            case "showNetSpeed": BoolSetting.save(val, "显示网速", s); break;
            case "hideChannelLogo": BoolSetting.save(val, "列表图标", s); break;
            case "hideBottomLogo": BoolSetting.save(val, "底部图标", s); break;
            case "closeEpg": BoolSetting.save(val, "关闭EPG", s); break;
            case "hideFavor": BoolSetting.save(val, "关闭收藏", s); break;
            case "hideNumber": BoolSetting.save(val, "隐藏序号", s); break;
            case "playbackId": BoolSetting.save(val, "回放标识", s); break;
            case "shortcutsMenu": BoolSetting.save(val, "快捷菜单", s); break;
            case "eyeProtection": BoolSetting.save(val, "画面锁定", s); break;
            case "epgDesc": BoolSetting.save(val, "列表DESC", s); break;
            case "bottomDesc": BoolSetting.save(val, "底部DESC", s); break;
            case "plMemoryDecoder": BoolSetting.save(val, "记忆解码", s); break;
            case "channelReverse": BoolSetting.save(val, "换台反转", s); break;
            case "crossGroup": BoolSetting.save(val, "跨选分类", s); break;
            case "skipPassword": BoolSetting.save(val, "关闭密码", s); break;
            case "pip": BoolSetting.save(val, "后台小窗", s); break;
            case "quickExit": BoolSetting.save(val, "快速退出", s); break;
            case "timeShiftOn": BoolSetting.save(val, "开启时移", s); break;
            case "memorySource": BoolSetting.save(val, "记忆多源", s); break;
            case "memoryPosition": BoolSetting.save(val, "记忆进度", s); break;
            case "playAllSource": BoolSetting.save(val, "遍历多源", s); break;
            case "enableLocalVideo": BoolSetting.save(val, "开启本地视频", s); break;
            case "audioWallpaper": BoolSetting.save(val, "音频屏保", s); break;
            case "trackMemory": BoolSetting.save(val, "轨道记忆", s); break;
            case "groupParsSet": Hawk.put("本地分组", toInt(val)); break;
            case "epgShowType": Hawk.put("EPG展示", toInt(val)); break;
            case "imageCache": BoolSetting.save(val, "图片缓存开关", s); break;
            case "m3uLogoPriority": BoolSetting.save(val, "M3U图标优先", s); break;
            case "iconInitial": {
                // After toggling, the icon drawable cache and both color fields are reset, so
                // icons are drawn again with the new setting.
                BoolSetting.save(val, "图标首字", s);
                // 切换后清空图标缓存
                ImageLoader.drawableCache.evictAll();
                ImageLoader.colorSpec = null;
                ImageLoader.colorOverride = null;
                break;
            }
            // The assignment stores the new style in the settings field and in Hawk at once.
            case "infoPanelStyle": Hawk.put("信息面板", s.infoPanelStyle = toInt(val)); break;
            case "themeSelect": Hawk.put("主题切换", toInt(val)); break;
            case "backgroundThemeSelect": {
                int v = toInt(val);
                AppSettings.setBackgroundThemeSelect(v);
                GradientTheme.getInstance().applyBackground(v);
                break;
            }
            case "textSize": {
                int v = toInt(val);
                String[] widthKeys = LivePlaySettingsDialog.LIST_WIDTH_KEYS;
                // Text size is clamped to -6..6. For example 9 becomes 6 and -10 becomes -6.
                s.setTextSize(Math.max(-6, Math.min(v, 6)));
                break;
            }
            case "listColLarge": AppSettings.setListColumnWidth(toInt(val), "列表宽_一级分类"); break;
            case "listColGroup": AppSettings.setListColumnWidth(toInt(val), "列表宽_二级分类"); break;
            case "listColChannel": AppSettings.setListColumnWidth(toInt(val), "列表宽_频道名称"); break;
            case "listColEpgDate": AppSettings.setListColumnWidth(toInt(val), "列表宽_EPG日期"); break;
            case "listColEpgList": AppSettings.setListColumnWidth(toInt(val), "列表宽_EPG列表"); break;
            case "listColSet1": AppSettings.setListColumnWidth(toInt(val), "列表宽_设置一级"); break;
            case "listColSet2": AppSettings.setListColumnWidth(toInt(val), "列表宽_设置二级"); break;
            case "listColSet3": AppSettings.setListColumnWidth(toInt(val), "列表宽_设置子列表"); break;
            case "listColShortcuts": AppSettings.setListColumnWidth(toInt(val), "列表宽_快捷菜单"); break;
            case "listColPortraitCat": AppSettings.setListColumnWidth(toInt(val), "列表宽_竖屏分类"); break;
            case "listWidth": {
                // Clamped to -12..12 first; the second clamp to -15..15 then leaves it unchanged,
                // so the stored range is -12..12.
                int w = Math.max(-12, Math.min(toInt(val), 12));
                String[] widthKeys = LivePlaySettingsDialog.LIST_WIDTH_KEYS;
                Hawk.put("列表宽度", Math.max(-15, Math.min(w, 15)));
                break;
            }
            case "bottomWidth": {
                int v = toInt(val);
                String[] widthKeys = LivePlaySettingsDialog.LIST_WIDTH_KEYS;
                // Bottom width is clamped to -6..6 before it is saved.
                int w = Math.max(-6, Math.min(v, 6));
                AppSettings.setBottomWidth(w);
                break;
            }
            case "customBackgroundColor": {
                // null becomes "", otherwise the text is trimmed. The value is stored in the field
                // and in Hawk, and the saved background is reloaded.
                String custom = (val == null) ? "" : String.valueOf(val).trim();
                String color = "";
                if (custom != null) {
                    color = custom.trim();
                }
                s.customBackgroundColor = color;
                Hawk.put("自定义背景色", color);
                GradientTheme.getInstance().loadSavedBackground();
                // When selection 23 is already active, it is re-applied so the new color shows at
                // once.
                if (s.getBackgroundThemeSelect() == 23) {
                    GradientTheme.getInstance().applyBackground(23);
                }
                // A non-empty color also switches the background selection to 23 and applies it.
                // An empty color leaves the current selection as it is.
                if (!custom.isEmpty() && s.getBackgroundThemeSelect() != 23) {
                    AppSettings.setBackgroundThemeSelect(23);
                    GradientTheme.getInstance().applyBackground(23);
                }
                break;
            }
            case "scriptCache": {
                boolean b = toBoolean(val);
                Hawk.put("脚本缓存", b);
                // Turning script caching off also clears the existing cache; turning it on clears
                // nothing.
                if (!b) {
                    HashUtils.clearScriptCache();
                }
                break;
            }
            case "scriptDebug": BoolSetting.save(val, "远程调试", s); break;
            case "webviewLoading": Hawk.put("webview加载类型", toInt(val)); break;
            case "dohUrl": Hawk.put("安全DNS", toInt(val)); break;
            case "resolutionMode": Hawk.put("视频标签", toInt(val)); break;
            case "navigationSelect": Hawk.put("导航栏模式", toInt(val)); break;
            case "listUiStyle": s.setListUiStyle(toInt(val)); break;
            case "bootStart": BoolSetting.save(val, "开机自启", s); break;
            case "bootReceiver": BoolSetting.save(val, "获取IP后自启", s); break;
            case "fccEnabled": BoolSetting.save(val, "FCC开关", s); break;
            case "fccServer": AppSettings.setFccServer(val != null ? String.valueOf(val) : ""); break;
            case "fccType": AppSettings.setFccType(toInt(val)); break;
            case "proxyRtspGlobal": s.setProxyRtspGlobal(toBoolean(val)); break;
            // The key suffix picks the slot 0 to 3 passed to the per-player proxy setters, in the
            // same order that settingsValues reads them back.
            case "proxyRtspExo": s.setProxyRtsp(0, toInt(val)); break;
            case "proxyRtspIjk": s.setProxyRtsp(1, toInt(val)); break;
            case "proxyRtspMpv": s.setProxyRtsp(2, toInt(val)); break;
            case "proxyRtspSys": s.setProxyRtsp(3, toInt(val)); break;
            case "proxyRtpGlobal": s.setProxyRtpGlobal(toBoolean(val)); break;
            case "proxyRtpExo": s.setProxyRtp(0, toInt(val)); break;
            case "proxyRtpIjk": s.setProxyRtp(1, toInt(val)); break;
            case "proxyRtpMpv": s.setProxyRtp(2, toInt(val)); break;
            case "proxyRtpSys": s.setProxyRtp(3, toInt(val)); break;
            case "rtspProxy": {
                boolean on = toBoolean(val);
                // Proxy state is loaded before both global flags are set to the same value.
                // settingsValues likewise loads it before reading, and reports "rtspProxy" as the
                // OR of the two flags.
                s.ensureProxyLoaded();
                s.setProxyRtspGlobal(on);
                s.setProxyRtpGlobal(on);
                break;
            }
            case "subtitleSize": s.setSubtitleSize(toInt(val)); break;
            case "subtitleTextColor": {
                int idx = toInt(val);
                // Indices 0..23 are accepted; anything else is ignored silently and the previous
                // color stays.
                if (idx >= 0 && idx < 24) {
                    s.subtitleTextColor = idx;
                    Hawk.put("字幕颜色", idx);
                }
                break;
            }
            case "subtitleEdgeColor": {
                int idx = toInt(val);
                if (idx >= 0 && idx < 24) {
                    s.subtitleEdgeColor = idx;
                    Hawk.put("字幕描边", idx);
                }
                break;
            }
            case "subtitleEdgeThickness": s.setSubtitleEdgeThickness(toInt(val)); break;
            case "subtitleTranslate": {
                // The field and Hawk get the same value, then the subtitle state is reset so the
                // new mode takes effect.
                Hawk.put("字幕翻译", s.subtitleTranslate = toBoolean(val));
                SubtitleUtil.resetState();
                break;
            }
            case "subtitleSameLangDual": {
                Hawk.put("字幕同语显示", s.subtitleSameLangDual = toBoolean(val));
                SubtitleUtil.resetState();
                break;
            }
            case "subtitleTranslateLang": {
                int idx = toInt(val);
                // Only 0..11 is accepted, matching the 12 language options in settingsMeta.
                // Out-of-range values change nothing and do not reset state.
                if (idx >= 0 && idx < 12) {
                    s.subtitleTranslateLang = idx;
                    Hawk.put("字幕翻译语言", idx);
                    SubtitleUtil.resetState();
                }
                break;
            }
            case "subtitleTranslateEngine": {
                int idx = toInt(val);
                s.loadSubtitleSettings();
                // Out-of-range engine indices fall back to 2 instead of being ignored. For example
                // 9 stores 2. Settings are loaded before the field is set, and 0..7 matches the 8
                // engine options in settingsMeta.
                int engine = 2;
                if (idx >= 0 && idx < 8) {
                    engine = idx;
                }
                s.subtitleTranslateEngine = engine;
                Hawk.put("字幕翻译引擎", engine);
                SubtitleUtil.resetState();
                break;
            }
            case "subtitleLlmBaseUrl": {
                String v = val != null ? String.valueOf(val) : "";
                AppSettings.setSubtitleLlmBaseUrl(v);
                break;
            }
            case "subtitleLlmApiKey": {
                String v = val != null ? String.valueOf(val) : "";
                // Credentials are stored trimmed; an empty value is accepted and clears the
                // entry's content.
                Hawk.put("字幕大模型密钥", v.trim());
                break;
            }
            case "subtitleLlmModel": {
                String v = val != null ? String.valueOf(val) : "";
                String t = v.trim();
                // A blank model name is replaced with a fixed default name.
                Hawk.put("字幕大模型型号", TextUtils.isEmpty(t) ? "deepseek-flash" : t);
                break;
            }
            case "subtitleLlmWhisperModel": {
                String v = val != null ? String.valueOf(val) : "";
                String w = v.trim();
                // A blank value is replaced with a fixed default, the same one settingsValues
                // reports when the stored value is empty.
                Hawk.put("字幕Whisper型号", TextUtils.isEmpty(w) ? "whisper-1" : w);
                break;
            }
            case "subtitleTencentSecretId": {
                String v = val != null ? String.valueOf(val) : "";
                Hawk.put("字幕腾讯SecretId", v.trim());
                break;
            }
            case "subtitleTencentSecretKey": {
                String v = val != null ? String.valueOf(val) : "";
                Hawk.put("字幕腾讯SecretKey", v.trim());
                break;
            }
            case "subtitleBaiduAppId": {
                String v = val != null ? String.valueOf(val) : "";
                Hawk.put("字幕百度AppId", v.trim());
                break;
            }
            case "subtitleBaiduSecretKey": {
                String v = val != null ? String.valueOf(val) : "";
                Hawk.put("字幕百度SecretKey", v.trim());
                break;
            }
            case "subtitleMtranUrl": {
                String v = val != null ? String.valueOf(val) : "";
                AppSettings.setSubtitleMtranUrl(v);
                break;
            }
            case "subtitleMtranToken": {
                String v = val != null ? String.valueOf(val) : "";
                Hawk.put("字幕MTranToken", v.trim());
                break;
            }
            case "subtitleEdgeSpeech": s.setSubtitleEdgeSpeech(toBoolean(val)); break;
            case "subtitleAsrLead": s.setSubtitleAsrLead(toInt(val)); break;
            case "subtitleAsrModel": {
                // "", or "null" in any case (as a JSON null turns into text), clears the model. A
                // ready model is selected. Otherwise only a download starts and the current
                // selection stays as it is.
                String mid = (val == null) ? "" : String.valueOf(val).trim();
                if (mid.isEmpty() || "null".equalsIgnoreCase(mid)) {
                    s.clearSubtitleAsrModel();
                } else if (AsrModelManager.isReady(App.instance, mid)) {
                    s.setSubtitleAsrModel(mid);
                } else {
                    AsrModelManager.download(App.instance, mid);
                }
                break;
            }
            case "subtitleAsrVad": s.setSubtitleAsrVad(toInt(val)); break;
            case "subtitleAsrSilence": s.setSubtitleAsrSilence(toInt(val)); break;
            case "webPageResolution": {
                int v = toInt(val);
                // Values outside 0..3 are stored as 0.
                Hawk.put("网页分辨率", (v >= 0 && v <= 3) ? v : 0);
                break;
            }
            case "webPageUa": {
                int v = toInt(val);
                Hawk.put("网页浏览器标识", (v >= 0 && v <= 3) ? v : 0);
                break;
            }
            case "webPageCustomUa": {
                String v = val != null ? String.valueOf(val) : "";
                Hawk.put("网页自定义UA", v.trim());
                break;
            }
            case "webPageLoadImages": BoolSetting.save(val, "网页加载图片", s); break;
            case "webPageLayerType": {
                int v = toInt(val);
                // Values outside 0..2 are stored as 0.
                Hawk.put("网页图层加速", (v >= 0 && v <= 2) ? v : 0);
                break;
            }
            default: break;
        }
    }

    /**
     * Describes the settings form as ordered sections: play, display, preference, list, other,
     * more, maintenance. Field keys must match the cases in applySetting and the keys in
     * settingsValues. Select options come from valueOptions, so a stored 0-based integer maps
     * straight to an option.
     */
    public static JSONArray buildSettingsSchema() throws JSONException {
        JSONArray sections = new JSONArray();
        sections.put(buildSection("play", "播放设置", new JSONArray()
                .put(buildSelectField("playType", "解码方式", valueOptions(
                        "系统解码", "IJK硬解", "IJK软解", "EXO硬解", "EXO软解", "MPV硬解", "MPV软解", "自动解码")))
                .put(buildSelectField("playScale", "画面比例", valueOptions(
                        "默认", "16:9", "4:3", "填充", "原始", "裁剪", "电影")))
                .put(buildSelectField("liveConnectTimeout", "超时换源", valueOptions(
                        "5s", "10s", "15s", "20s", "25s", "30s")))
                .put(buildSelectField("reconnectIndex", "断线重连", valueOptions(
                        "关闭重连", "1秒后重连", "3秒后重连", "5秒后重连", "10秒后重连", "20秒后重连")))
                .put(buildSelectField("playRender", "渲染类型", valueOptions("Texture", "Surface")))
                .put(buildSelectField("rtspTcp", "RTSP通道", valueOptions("TCP", "UDP")))
                .put(buildSelectField("webView", "浏览内核", valueOptions("系统内核", "X5内核")))
                .put(buildSelectField("playBackType", "回放设置", valueOptions(
                        "重载时移URL", "播放器SeekTo")))
                .put(buildSelectField("timeShiftMode", "时移设置", valueOptions(
                        "时移结束续播", "结束返回直播")))));
        sections.put(buildSection("display", "显示设置", new JSONArray()
                .put(buildField("showTime", "显示时间", "bool"))
                .put(buildField("showNetSpeed", "显示网速", "bool"))
                .put(buildField("hideChannelLogo", "列表图标", "bool"))
                .put(buildField("hideBottomLogo", "底部图标", "bool"))
                .put(buildField("closeEpg", "关闭EPG", "bool"))
                .put(buildField("hideFavor", "关闭收藏", "bool"))
                .put(buildField("hideNumber", "隐藏序号", "bool"))
                .put(buildField("playbackId", "回放标识", "bool"))
                .put(buildField("shortcutsMenu", "快捷菜单", "bool"))
                .put(buildField("eyeProtection", "画面锁定", "bool"))
                .put(buildField("epgDesc", "列表desc", "bool"))
                .put(buildField("bottomDesc", "底部desc", "bool"))));
        sections.put(buildSection("preference", "偏好设置", new JSONArray()
                .put(buildField("plMemoryDecoder", "解码记忆", "bool"))
                .put(buildField("channelReverse", "换台反转", "bool"))
                .put(buildField("crossGroup", "跨选分类", "bool"))
                .put(buildField("skipPassword", "关闭密码", "bool"))
                .put(buildField("pip", "后台小窗", "bool"))
                .put(buildField("quickExit", "快速退出", "bool"))
                .put(buildField("timeShiftOn", "开启时移", "bool"))
                .put(buildField("memorySource", "记忆多源", "bool"))
                .put(buildField("memoryPosition", "记忆进度", "bool"))
                .put(buildField("playAllSource", "遍历多源", "bool"))
                .put(buildField("enableLocalVideo", "本地视频", "bool"))
                .put(buildField("audioWallpaper", "音频屏保", "bool"))
                .put(buildField("trackMemory", "轨道记忆", "bool"))));
        JSONArray listFields = new JSONArray()
                .put(buildSelectField("groupParsSet", "分组类型", valueOptions(
                        "传统分组", "列表分组", "二级分组1", "二级分组2")))
                .put(buildSelectField("epgShowType", "EPG展示", valueOptions(
                        "EPG折叠展示", "EPG一直展示")))
                .put(buildField("imageCache", "缓存图标", "bool"));
        // labelLine2 carries the second half of a label split across two lines.
        JSONObject m3uLogo = buildField("m3uLogoPriority", "M3U图", "bool");
        m3uLogo.put("labelLine2", "标优先");
        listFields.put(m3uLogo);
        listFields.put(buildField("iconInitial", "默认首字", "bool"));
        listFields.put(buildSelectField("infoPanelStyle", "信息面板", valueOptions("风格一", "风格二", "风格三")));
        listFields.put(buildSelectField("listUiStyle", "列表样式", valueOptions("悬浮", "贴边")));
        sections.put(buildSection("list", "界面设置", listFields));
        // The "other" section is flagged custom and has an empty field list; the schema carries no
        // fields for it.
        sections.put(new JSONObject()
                .put("id", "other")
                .put("title", "其他设置")
                .put("custom", true)
                .put("fields", new JSONArray()));
        JSONArray moreFields = new JSONArray()
                .put(buildField("scriptCache", "脚本缓存", "bool"))
                .put(buildField("scriptDebug", "远程调试", "bool"))
                .put(buildSelectField("webviewLoading", "WEB风格", valueOptions("风格一", "风格二", "风格三")))
                .put(buildSelectField("dohUrl", "安全DNS", valueOptions(
                        "关闭", "腾讯", "阿里", "360", "Google", "AdGuard", "Quad9")))
                .put(buildSelectField("resolutionMode", "视频标签", valueOptions("缩写模式", "数字模式")))
                .put(buildSelectField("navigationSelect", "导航模式", valueOptions(
                        "滑动显示", "一直显示", "触摸显示")));
        JSONObject bootStart = buildField("bootStart", "允许开机", "bool");
        bootStart.put("labelLine2", "自启");
        moreFields.put(bootStart);
        JSONObject bootRecv = buildField("bootReceiver", "获取IP后", "bool");
        bootRecv.put("labelLine2", "自启");
        moreFields.put(bootRecv);
        sections.put(buildSection("more", "更多管理", moreFields));
        // Action fields carry a fixed button label. saveSettings' "clear" action accepts a
        // "target" string for such operations.
        sections.put(buildSection("maintenance", "清除数据", new JSONArray()
                .put(buildActionField("clearDownload", "清除列表下载"))
                .put(buildActionField("clearLocal", "清除本地列表"))
                .put(buildActionField("clearEpg", "清除EPG缓存"))
                .put(buildActionField("clearLogo", "清除图标文件"))
                .put(buildActionField("clearAppCache", "清除APP缓存"))));
        return sections;
    }

    /**
     * Plain section object with id, title and the given field array.
     */
    public static JSONObject buildSection(String id, String title, JSONArray fields)
            throws JSONException {
        return new JSONObject().put("id", id).put("title", title).put("fields", fields);
    }

    /**
     * Base field object; the select and action builders extend it.
     */
    public static JSONObject buildField(String key, String label, String type)
            throws JSONException {
        return new JSONObject().put("key", key).put("label", label).put("type", type);
    }

    public static JSONObject buildSelectField(String key, String label, JSONArray options)
            throws JSONException {
        // Adds the options array to a field of type "select".
        return buildField(key, label, "select").put("options", options);
    }

    public static JSONObject buildActionField(String key, String label)
            throws JSONException {
        // Action fields always get the same fixed button label.
        return buildField(key, label, "action").put("buttonLabel", "清除");
    }

    /**
     * Option values are 0-based positions, unlike indexedOptions, which starts at -1. ("TCP",
     * "UDP") gives values 0 and 1.
     */
    public static JSONArray valueOptions(String... labels) throws JSONException {
        JSONArray arr = new JSONArray();
        for (int i = 0; i < labels.length; i++) {
            arr.put(new JSONObject().put("value", i).put("label", labels[i]));
        }
        return arr;
    }

    /**
     * Current value for every settings key, under the same names that applySetting accepts, read
     * fresh from AppSettings and Hawk. It also carries read-only extras such as the effective X5
     * path and the web cache size. Unlike the entry points, it throws JSONException to its caller.
     */
    public static JSONObject settingsValues() throws JSONException {
        AppSettings s = AppSettings.getInstance();
        JSONObject v = new JSONObject();
        v.put("playType", s.getPlayType());
        v.put("playScale", s.getPlayScale());
        v.put("liveConnectTimeout", s.getLiveConnectTimeout());
        v.put("reconnectIndex", s.getReconnectIndex());
        v.put("playRender", s.getPlayRender());
        v.put("rtspTcp", s.getRtspTcp());
        // Any stored type other than 1 is reported as 0, so the client only sees the two options
        // the schema offers.
        v.put("webView", AppSettings.getWebViewType() == 1 ? 1 : 0);
        v.put("x5CorePath", (String) Hawk.get("X5_CORE_PATH", ""));
        v.put("x5CorePathEffective", AppSettings.getX5CorePathEffective());
        v.put("playBackType", s.getPlayBackType());
        v.put("timeShiftMode", s.getTimeShiftMode());
        v.put("showTime", s.isShowTime());
        v.put("showNetSpeed", s.isShowNetSpeed());
        v.put("hideChannelLogo", s.isHideChannelLogo());
        v.put("hideBottomLogo", s.isHideBottomLogo());
        v.put("closeEpg", s.isCloseEpg());
        v.put("hideFavor", s.isHideFavor());
        v.put("hideNumber", s.isHideNumber());
        v.put("playbackId", s.isPlaybackId());
        v.put("shortcutsMenu", s.isShortcutsMenu());
        v.put("eyeProtection", s.isEyeProtection());
        v.put("epgDesc", s.isEpgDesc());
        v.put("bottomDesc", s.isBottomDesc());
        v.put("plMemoryDecoder", s.isPlMemoryDecoder());
        v.put("channelReverse", s.isChannelReverse());
        v.put("crossGroup", s.isCrossGroup());
        v.put("skipPassword", s.isSkipPassword());
        v.put("pip", s.isPip());
        v.put("quickExit", s.isQuickExit());
        v.put("timeShiftOn", s.isTimeShiftOn());
        v.put("memorySource", s.isMemorySource());
        v.put("memoryPosition", s.isMemoryPosition());
        v.put("playAllSource", s.isPlayAllSource());
        v.put("enableLocalVideo", s.isEnableLocalVideo());
        v.put("audioWallpaper", s.isAudioWallpaper());
        v.put("trackMemory", s.isTrackMemory());
        v.put("groupParsSet", s.getGroupParsSet());
        v.put("epgShowType", s.getEpgShowType());
        v.put("imageCache", s.isImageCache());
        v.put("m3uLogoPriority", s.isM3uLogoPriority());
        v.put("iconInitial", s.isIconInitial());
        v.put("themeSelect", s.getThemeSelect());
        v.put("backgroundThemeSelect", s.getBackgroundThemeSelect());
        v.put("textSize", s.getTextSize());
        v.put("listWidth", s.getListWidth());
        v.put("bottomWidth", s.getBottomWidth());
        v.put("listColLarge", AppSettings.getListColumnWidth("列表宽_一级分类"));
        v.put("listColGroup", AppSettings.getListColumnWidth("列表宽_二级分类"));
        v.put("listColChannel", AppSettings.getListColumnWidth("列表宽_频道名称"));
        v.put("listColEpgDate", AppSettings.getListColumnWidth("列表宽_EPG日期"));
        v.put("listColEpgList", AppSettings.getListColumnWidth("列表宽_EPG列表"));
        v.put("listColSet1", AppSettings.getListColumnWidth("列表宽_设置一级"));
        v.put("listColSet2", AppSettings.getListColumnWidth("列表宽_设置二级"));
        v.put("listColSet3", AppSettings.getListColumnWidth("列表宽_设置子列表"));
        v.put("listColShortcuts", AppSettings.getListColumnWidth("列表宽_快捷菜单"));
        v.put("listColPortraitCat", AppSettings.getListColumnWidth("列表宽_竖屏分类"));
        v.put("customBackgroundColor", (String) Hawk.get("自定义背景色", s.customBackgroundColor));
        v.put("scriptCache", s.isScriptCache());
        v.put("scriptDebug", AppSettings.isScriptDebug());
        v.put("webviewLoading", s.getWebviewLoading());
        v.put("dohUrl", s.getDohUrl());
        v.put("resolutionMode", s.getResolutionMode());
        v.put("navigationSelect", s.getNavigationSelect());
        v.put("infoPanelStyle", s.getInfoPanelStyle());
        v.put("listUiStyle", s.getListUiStyle());
        v.put("bootStart", s.isBootStart());
        v.put("bootReceiver", s.isBootReceiver());
        v.put("fccEnabled", Hawk.get("FCC开关", Boolean.FALSE).booleanValue());
        v.put("fccServer", AppSettings.getFccServer());
        v.put("fccType", AppSettings.getFccType());
        // Loads proxy state before reading the proxy flags and slots.
        s.ensureProxyLoaded();
        v.put("proxyRtspGlobal", s.isProxyRtspGlobal());
        v.put("proxyRtpGlobal", s.isProxyRtpGlobal());
        v.put("proxyRtspExo", s.getProxyRtsp(0));
        v.put("proxyRtspIjk", s.getProxyRtsp(1));
        v.put("proxyRtspMpv", s.getProxyRtsp(2));
        v.put("proxyRtspSys", s.getProxyRtsp(3));
        v.put("proxyRtpExo", s.getProxyRtp(0));
        v.put("proxyRtpIjk", s.getProxyRtp(1));
        v.put("proxyRtpMpv", s.getProxyRtp(2));
        v.put("proxyRtpSys", s.getProxyRtp(3));
        v.put("rtspProxy", s.isProxyRtspGlobal() || s.isProxyRtpGlobal());
        v.put("subtitleSize", s.getSubtitleSize());
        v.put("subtitleTextColor", s.getSubtitleTextColor());
        v.put("subtitleEdgeColor", s.getSubtitleEdgeColor());
        v.put("subtitleEdgeThickness", s.getSubtitleEdgeThickness());
        v.put("subtitleTranslate", s.isSubtitleTranslate());
        v.put("subtitleTranslateLang", s.getSubtitleTranslateLang());
        v.put("subtitleTranslateEngine", s.getSubtitleTranslateEngine());
        v.put("subtitleSameLangDual", s.isSubtitleSameLangDual());
        v.put("subtitleLlmBaseUrl", AppSettings.getSubtitleLlmBaseUrl());
        v.put("subtitleLlmApiKey", (String) Hawk.get("字幕大模型密钥", ""));
        v.put("subtitleLlmModel", AppSettings.getSubtitleLlmModel());
        String wf = Hawk.get("字幕Whisper型号", "whisper-1");
        // A blank stored value is reported as the same fixed default that applySetting stores.
        v.put("subtitleLlmWhisperModel", !TextUtils.isEmpty(wf) ? wf.trim() : "whisper-1");
        v.put("subtitleTencentSecretId", (String) Hawk.get("字幕腾讯SecretId", ""));
        v.put("subtitleTencentSecretKey", (String) Hawk.get("字幕腾讯SecretKey", ""));
        v.put("subtitleBaiduAppId", (String) Hawk.get("字幕百度AppId", ""));
        v.put("subtitleBaiduSecretKey", (String) Hawk.get("字幕百度SecretKey", ""));
        v.put("subtitleMtranUrl", AppSettings.getSubtitleMtranUrl());
        v.put("subtitleMtranToken", (String) Hawk.get("字幕MTranToken", ""));
        v.put("subtitleEdgeSpeech", s.isSubtitleEdgeSpeech());
        // Empty unless Hawk holds the model key, so a getter default never shows up as a selected
        // model.
        v.put("subtitleAsrModel", Hawk.contains("字幕识别模型") ? s.getSubtitleAsrModel() : "");
        // VAD comes from Hawk with the settings default and is clamped to 0..1.
        v.put("subtitleAsrVad", Math.max(0, Math.min(1,
                Hawk.get("字幕识别VAD", Integer.valueOf(s.defaultAsrVad)).intValue())));
        v.put("subtitleAsrSilence", s.getSubtitleAsrSilence());
        v.put("subtitleAsrLead", s.getSubtitleAsrLead());
        v.put("webPageResolution", AppSettings.getWebPageResolution());
        v.put("webPageUa", AppSettings.getWebPageUa());
        v.put("webPageCustomUa", AppSettings.getWebPageCustomUa());
        v.put("webPageLoadImages", AppSettings.isWebPageLoadImages());
        v.put("webPageLayerType", AppSettings.getWebPageLayerType());
        // If measuring the web cache fails, the reply shows 0 bytes instead of failing the whole
        // call.
        try {
            long cacheBytes = HashUtils.getWebCacheSize(App.instance);
            v.put("webPageCacheBytes", cacheBytes);
            v.put("webPageCacheSize", HashUtils.formatSize(cacheBytes));
        } catch (Throwable ignore) {
            v.put("webPageCacheBytes", 0);
            v.put("webPageCacheSize", "0 B");
        }
        return v;
    }

    /**
     * Static lookup data for the form: theme and background colors, subtitle color swatches as
     * hex, language and engine choices, and one entry per ASR model with its download state. The
     * catalog is loaded before models are listed, and each model's label combines name, size and
     * state.
     */
    public static JSONObject settingsMeta() throws JSONException {
        JSONObject m = new JSONObject();
        JSONArray textColors = new JSONArray();
        String[] themeColors = GradientTheme.accentColors;
        for (String c : themeColors) textColors.put(c);
        m.put("textThemeColors", textColors);
        JSONArray bgColors = new JSONArray();
        for (int i = 0; i < GradientTheme.backgroundList.size(); i++) {
            bgColors.put(((KeyValue) GradientTheme.backgroundList.get(i)).stringValue);
        }
        m.put("backgroundColors", bgColors);
        m.put("subtitleTextColors", colorsToHex(SubtitleUtil.primaryColors));
        m.put("subtitleEdgeColors", colorsToHex(SubtitleUtil.outlineColors));
        JSONArray langOpts = new JSONArray();
        // Exactly the first 12 language names and 8 engine names are used, the same ranges
        // applySetting accepts.
        for (int i = 0; i < 12; i++) {
            JSONObject o = new JSONObject();
            o.put("value", i);
            o.put("label", SubtitleUtil.languageNames[i]);
            langOpts.put(o);
        }
        m.put("subtitleLangOptions", langOpts);
        JSONArray engineOpts = new JSONArray();
        for (int i = 0; i < 8; i++) {
            JSONObject o = new JSONObject();
            o.put("value", i);
            o.put("label", SubtitleUtil.translatorNames[i]);
            engineOpts.put(o);
        }
        m.put("subtitleEngineOptions", engineOpts);
        App app = App.instance;
        ModelCatalog.load(app);
        AppSettings s = AppSettings.getInstance();
        String activeMid = Hawk.contains("字幕识别模型") ? s.getSubtitleAsrModel() : "";
        JSONArray asrOpts = new JSONArray();
        for (ModelInfo mi : ModelCatalog.getModels()) {
            if (mi == null) continue;
            String mid = mi.id;
            boolean ready = AsrModelManager.isReady(app, mid);
            boolean busy = AsrModelManager.isDownloading(mid);
            boolean waiting = AsrModelManager.isWaiting(mid);
            int prog = -1;
            if (mid != null) {
                // Progress stays -1 when the map has no entry for the model.
                Integer p = (Integer) AsrModelManager.progressById.get(mid);
                if (p != null) prog = p;
            }
            String grp = mi.streaming ? "流式" : "离线";
            String size = ModelCatalog.formatSize(ModelCatalog.getModelSize(mid));
            String shortName = UrlMirrors.displayName(mid);
            // Selected only when the Hawk key exists and holds this id, as activeMid is ""
            // otherwise.
            boolean sel = mid != null && mid.equals(activeMid);
            JSONObject o = new JSONObject();
            o.put("value", mid);
            o.put("group", grp);
            o.put("name", shortName);
            o.put("size", size == null ? "" : size);
            o.put("ready", ready);
            o.put("downloading", busy);
            o.put("waiting", waiting);
            o.put("progress", prog);
            o.put("selected", sel);
            // Label example: name "M", size "40 MB", downloading at 35 becomes "M · 40 MB ·
            // 下载中35%", and " · 使用中" is appended when selected. A progress of 0 or -1 adds no
            // percentage.
            StringBuilder lb = new StringBuilder();
            lb.append(shortName);
            if (size != null && !size.isEmpty()) lb.append(" · ").append(size);
            if (busy) {
                lb.append(" · 下载中");
                if (prog > 0) lb.append(prog).append("%");
            } else if (waiting) {
                lb.append(" · 排队中");
            } else {
                lb.append(ready ? " · 已就绪" : " · 未下载");
            }
            if (sel) lb.append(" · 使用中");
            o.put("label", lb.toString());
            asrOpts.put(o);
        }
        m.put("subtitleAsrModelOptions", asrOpts);
        m.put("customBackgroundTip", "渐变色：色值1,色值2,...$渐变方向；单色填一个 # 色值即可。"
                + "方向：TOP_BOTTOM、TR_BL、RIGHT_LEFT、BR_TL、BOTTOM_TOP、BL_TR、LEFT_RIGHT、TL_BR。"
                + "背景色系选「自定义」时生效。");
        return m;
    }

    /**
     * 字幕识别模型操作：使用/取消使用、下载、取消等待或下载、删除。
     */
    public static JSONObject asrModelAction(String action, String modelId) throws JSONException {
        // Runs one model action after checking that the id is non-empty and known to the catalog.
        // Error replies return early, without values or meta. Success replies end with fresh
        // settingsValues and settingsMeta, so the client can redraw the model list.
        JSONObject out = new JSONObject();
        String mid = modelId == null ? "" : modelId.trim();
        if (mid.isEmpty()) {
            out.put("ok", false);
            out.put("msg", "缺少模型");
            return out;
        }
        App app = App.instance;
        AppSettings s = AppSettings.getInstance();
        ModelCatalog.load(app);
        if (ModelCatalog.findModel(mid) == null) {
            out.put("ok", false);
            out.put("msg", "未知模型");
            return out;
        }
        switch (action) {
            case "asrModelUse": {
                // Only a downloaded model can be selected.
                if (!AsrModelManager.isReady(app, mid)) {
                    out.put("ok", false);
                    out.put("msg", "请先下载该模型");
                    return out;
                }
                // Selecting the active model again deselects it. A runnable is posted to the main
                // handler before the model is cleared and players are notified.
                if (Hawk.contains("字幕识别模型") && mid.equals(s.getSubtitleAsrModel())) {
                    LiveChannelHelper.mainHandler.post(new MainTaskRunner(18));
                    s.clearSubtitleAsrModel();
                    notifyPlayerChanged(new JSONArray().put("subtitleAsrModel"));
                    out.put("ok", true);
                    out.put("msg", "已取消使用");
                } else {
                    s.setSubtitleAsrModel(mid);
                    notifyPlayerChanged(new JSONArray().put("subtitleAsrModel"));
                    out.put("ok", true);
                    out.put("msg", "已使用：" + UrlMirrors.displayName(mid));
                }
                break;
            }
            case "asrModelDownload": {
                // A model that is already downloading or queued is rejected, so it is never queued
                // twice.
                if (AsrModelManager.isDownloading(mid) || AsrModelManager.isWaiting(mid)) {
                    out.put("ok", false);
                    out.put("msg", "已在下载/排队中");
                    return out;
                }
                if (AsrModelManager.isReady(app, mid)) {
                    out.put("ok", true);
                    out.put("msg", "模型已就绪，请点使用");
                } else {
                    AsrModelManager.download(app, mid);
                    out.put("ok", true);
                    // After download() the model is either queued or started, and the message says
                    // which.
                    out.put("msg", AsrModelManager.isWaiting(mid) ? "已加入下载队列" : "开始下载");
                }
                break;
            }
            case "asrModelCancel": {
                if (AsrModelManager.isWaiting(mid)) {
                    // processQueue runs only if the id was actually removed from the pending
                    // queue.
                    if (AsrModelManager.pendingQueue.remove(mid)) {
                        AsrModelManager.processQueue();
                    }
                    out.put("ok", true);
                    out.put("msg", "已取消等待");
                } else if (AsrModelManager.isDownloading(mid) || AsrModelManager.isStarting(mid)) {
                    AsrModelManager.cancelDownload(mid);
                    out.put("ok", true);
                    out.put("msg", "已取消下载");
                } else {
                    out.put("ok", false);
                    out.put("msg", "未在下载");
                    return out;
                }
                break;
            }
            case "asrModelDelete": {
                // Deletion is refused while the model is downloading or queued, and when it was
                // never downloaded.
                if (AsrModelManager.isDownloading(mid) || AsrModelManager.isWaiting(mid)) {
                    out.put("ok", false);
                    out.put("msg", "正在下载/排队，请先取消");
                    return out;
                }
                if (!AsrModelManager.isReady(app, mid)) {
                    out.put("ok", false);
                    out.put("msg", "尚未下载");
                    return out;
                }
                // Whether the model was active is recorded before deletion, because the fallback
                // choice below depends on it.
                boolean wasActive = Hawk.contains("字幕识别模型") && mid.equals(s.getSubtitleAsrModel());
                try {
                    AsrModelManager.deleteModel(app, mid);
                } catch (IllegalStateException e) {
                    out.put("ok", false);
                    out.put("msg", e.getMessage() == null ? "删除失败" : e.getMessage());
                    return out;
                }
                if (wasActive) {
                    // The replacement is the first other ready model in catalog order. If there is
                    // none, the selection is cleared. Either way, players are notified once.
                    LiveChannelHelper.mainHandler.post(new MainTaskRunner(18));
                    // 改用另一个已下载的模型，没有则取消使用
                    ModelInfo[] models = ModelCatalog.getModels();
                    int length = models.length;
                    String[] ids = new String[length];
                    for (int k = 0; k < models.length; k++) {
                        ids[k] = models[k].id;
                    }
                    String fallback = null;
                    for (int k = 0; k < length; k++) {
                        String id = ids[k];
                        if (id != null && !id.equals(mid) && AsrModelManager.isReady(app, id)) {
                            fallback = id;
                            break;
                        }
                    }
                    if (fallback != null) {
                        s.setSubtitleAsrModel(fallback);
                    } else {
                        s.clearSubtitleAsrModel();
                    }
                    notifyPlayerChanged(new JSONArray().put("subtitleAsrModel"));
                }
                out.put("ok", true);
                out.put("msg", "已删除：" + UrlMirrors.displayName(mid));
                break;
            }
            default:
                out.put("ok", false);
                out.put("msg", "未知操作");
                return out;
        }
        out.put("values", settingsValues());
        out.put("meta", settingsMeta());
        return out;
    }

    /**
     * Does nothing for a null or empty list, or when no live activity is current. Otherwise the
     * changed keys and the activity are handed to a BackgroundTask on the UI thread.
     */
    public static void notifyPlayerChanged(final JSONArray changed) {
        if (changed == null || changed.length() == 0) return;
        Activity activity = LivePlayActivity.getCurrent();
        if (activity == null) return;
        activity.runOnUiThread(new BackgroundTask((Object) changed, (Object) activity, 25));
    }

    /**
     * Re-lays out the focus handler, the channel popup and its list widths, and the menu panel
     * column widths. Each step is skipped when its object is null.
     */
    public static void refreshPlayers() {
        FocusHandler handler = LivePlayActivity.focusHandler;
        if (handler != null) handler.layoutViews();
        ChannelPopup popup = LivePlayActivity.channelPopup;
        if (popup != null) {
            popup.refreshLayout();
            PopupListPanel listPanel = popup.listPanel;
            if (listPanel != null) listPanel.refreshWidths();
        }
        LiveControlPanel controlPanel = LivePlayActivity.controlPanel;
        if (controlPanel != null) {
            LiveChannelPanel menuPanel = controlPanel.menuPanel;
            if (menuPanel != null) menuPanel.updateColumnWidths();
        }
    }

    /**
     * Numbers are truncated, so 2.7 gives 2. Booleans give 1 or 0. Anything else is parsed as
     * text: "12" gives 12, while " 12", "abc" and null (which becomes "null") throw
     * NumberFormatException.
     */
    public static int toInt(Object v) {
        if (v instanceof Number) return ((Number) v).intValue();
        if (v instanceof Boolean) return ((Boolean) v).booleanValue() ? 1 : 0;
        String s = String.valueOf(v);
        return Integer.parseInt(s);
    }

    /**
     * true for Boolean true, any number whose int value is not 0 (0.5 gives 0, so false), "1", or
     * "true" in any case. All other input, including null, gives false.
     */
    public static boolean toBoolean(Object v) {
        if (v instanceof Boolean) return ((Boolean) v).booleanValue();
        if (v instanceof Number) return ((Number) v).intValue() != 0;
        String s = String.valueOf(v);
        return "1".equals(s) || "true".equalsIgnoreCase(s);
    }

    // ===== 推送 =====

    public static JSONObject pushAction(JSONObject body) {
        // Dispatches push list actions; an unknown action is handled as "push". The push branch
        // and the Hawk write in autoPlay run outside a try, so exceptions from them reach the
        // caller.
        String action = body.optString("action", "push");
        switch (action) {
            case "delete": {
                int idx = body.optInt("index", -1);
                JSONObject out = new JSONObject();
                try {
                    // The list is reloaded before it is indexed, so indices refer to the freshly
                    // loaded list.
                    AppConstants.loadPushItems();
                    ArrayList<AddressItem> all = AppConstants.pushItems;
                    // Only an index inside the list removes an item. The list is saved, and a UI
                    // refresh is posted when an activity is current.
                    if (idx >= 0 && idx < all.size()) {
                        all.remove(idx);
                        AppConstants.savePushItems();
                        LivePlayActivity activity = LivePlayActivity.getCurrent();
                        if (activity != null) {
                            activity.runOnUiThread(new PlaybackRetryTask(activity, 28));
                        }
                        out.put("ok", true);
                    } else {
                        out.put("ok", false);
                        out.put("msg", "推送项不存在");
                    }
                } catch (Throwable t) {
                    try {
                        out.put("ok", false);
                        out.put("msg", t.getMessage() == null ? "删除失败" : t.getMessage());
                    } catch (Throwable ignore) { }
                }
                return out;
            }
            case "play": {
                int idx = body.optInt("index", -1);
                JSONObject out = new JSONObject();
                try {
                    AppConstants.loadPushItems();
                    // Negative indices and indices past the end both end in the "not found" reply.
                    if (idx >= 0) {
                        ArrayList<AddressItem> all = AppConstants.pushItems;
                        if (idx < all.size()) {
                            LivePlayActivity activity = LivePlayActivity.getCurrent();
                            if (activity == null) {
                                out.put("ok", false);
                                out.put("msg", "请先打开直播页");
                                return out;
                            }
                            AddressItem item = all.get(idx);
                            String name = item != null ? item.getLiveUrlName() : null;
                            // The item's name and its index are passed to LiveSourceTask on the UI
                            // thread. A null item passes a null name.
                            activity.runOnUiThread(new LiveSourceTask(activity, name, idx, 1));
                            out.put("ok", true);
                            return out;
                        }
                    }
                    out.put("ok", false);
                    out.put("msg", "推送项不存在");
                } catch (Throwable t) {
                    try {
                        out.put("ok", false);
                        out.put("msg", t.getMessage() == null ? "播放失败" : t.getMessage());
                    } catch (Throwable ignore) { }
                }
                return out;
            }
            case "autoPlay": {
                AppSettings s = AppSettings.getInstance();
                boolean on = body.optBoolean("autoPlay", true);
                Hawk.put("推送自动播放", on);
                JSONObject out = new JSONObject();
                try {
                    out.put("ok", true);
                    out.put("autoPlay", AppSettings.getInstance().isPushAutoPlay());
                } catch (Throwable ignore) { }
                return out;
            }
            case "push":
            default: {
                // An autoPlay value in the body overrides the stored preference for this push
                // only; it is not saved.
                boolean aplay = body.has("autoPlay")
                        ? body.optBoolean("autoPlay", true)
                        : AppSettings.getInstance().isPushAutoPlay();
                return SubtitleUtil.addLiveLine(body.optString("name", ""), body.optString("url", ""), aplay);
            }
        }
    }

    // ===== 分组 / 线路 =====

    public static JSONArray groupsJson() throws JSONException {
        // Lists every group in the repository's allGroups, hidden ones included. index is the
        // position in allGroups, which liveAction's toggleGroup uses as its fallback lookup.
        // "hidden" is the group's selected flag.
        JSONArray a = new JSONArray();
        ArrayList<LiveChannel> groups = ChannelRepository.getInstance().allGroups;
        for (int i = 0; i < groups.size(); i++) {
            LiveChannel g = groups.get(i);
            JSONObject o = new JSONObject();
            o.put("index", i);
            o.put("largeGroup", g.group != null ? g.group.name : "");
            o.put("groupName", g.sourceId);
            o.put("hidden", g.selected);
            o.put("groupId", g.getGroupIdKey());
            a.put(o);
        }
        return a;
    }

    public static JSONObject sourceJson() throws JSONException {
        JSONObject out = new JSONObject();
        // available=false when nothing is playing, with no other fields.
        if (LivePlayActivity.focusHandler == null || LivePlayActivity.focusHandler.currentItem == null) {
            out.put("available", false);
            return out;
        }
        LiveItem item = LivePlayActivity.focusHandler.currentItem;
        out.put("available", true);
        out.put("channelName", item.id);
        out.put("channelNum", item.position);
        out.put("selectedIndex", item.sourceIndex);
        if (item.channel != null) {
            out.put("groupName", item.channel.sourceId != null ? item.channel.sourceId : "");
            out.put("largeGroup", item.channel.group != null && item.channel.group.name != null
                    ? item.channel.group.name : "");
        } else {
            out.put("groupName", "");
            out.put("largeGroup", "");
        }
        JSONArray lines = new JSONArray();
        // Each source becomes one line whose label is the source object itself and whose index is
        // its position, the index that switchSource accepts.
        ArrayList<?> sources = item.sources;
        for (int i = 0; i < sources.size(); i++) {
            JSONObject o = new JSONObject();
            o.put("index", i);
            o.put("label", sources.get(i));
            lines.put(o);
        }
        out.put("lines", lines);
        return out;
    }

    // ===== X5 内核 =====

    public static JSONObject x5Status() {
        // Reports X5 core state. fileExists is true only for a non-empty effective path that
        // exists on disk. The TBS version defaults to 0 if QbSdk throws.
        JSONObject out = new JSONObject();
        try {
            App app = App.instance;
            AppSettings s = AppSettings.getInstance();
            TbsManager tbs = TbsManager.getInstance(app);
            String effective = AppSettings.getX5CorePathEffective();
            boolean fileExists = !TextUtils.isEmpty(effective) && new File(effective).exists();
            boolean installed = tbs.isCoreInstalled();
            int version = 0;
            try {
                version = QbSdk.getTbsVersion(app);
            } catch (Throwable ignore) { }

            out.put("ok", true);
            String defaultPath = AppConstants.defaultX5CorePath;
            out.put("defaultPath", defaultPath == null ? "" : defaultPath);
            out.put("corePathRaw", (String) Hawk.get("X5_CORE_PATH", ""));
            out.put("corePath", effective);
            out.put("fileExists", fileExists);
            out.put("installed", installed);
            out.put("tbsVersion", version);
            out.put("status", x5StatusText(version, effective, installed, fileExists));
        } catch (Throwable t) {
            try {
                out.put("ok", false);
                out.put("msg", t.getMessage() == null ? "读取失败" : t.getMessage());
            } catch (Throwable ignore) { }
        }
        return out;
    }

    /**
     * clear resets the stored path. install normalizes and stores a non-empty path, checks the
     * effective file, then installs. Any other action stores the raw corePath without normalizing
     * it. x5Status is then mirrored at the top level.
     */
    public static JSONObject saveX5(JSONObject body) {
        JSONObject out = new JSONObject();
        try {
            App app = App.instance;
            AppSettings s = AppSettings.getInstance();
            String action = body.optString("action", "save");
            // Without "corePath" in the body, the stored raw path is reused.
            String corePath = body.optString("corePath", (String) Hawk.get("X5_CORE_PATH", ""));

            if ("clear".equals(action)) {
                AppSettings.setX5CorePath("");
                out.put("ok", true);
                out.put("msg", "已恢复默认路径");
            } else if ("install".equals(action)) {
                String resolved = TbsManager.normalizeFilePath(corePath);
                if (!TextUtils.isEmpty(resolved)) {
                    AppSettings.setX5CorePath(resolved);
                }
                String effective = AppSettings.getX5CorePathEffective();
                // The effective path is checked, which may differ from the request when
                // normalization produced an empty string.
                if (TextUtils.isEmpty(effective) || !new File(effective).exists()) {
                    out.put("ok", false);
                    out.put("msg", "内核包不存在：" + effective);
                } else {
                    Activity activity = LivePlayActivity.getCurrent();
                    if (activity != null) {
                        // With a live activity, installation is posted to its UI thread; otherwise
                        // installLocalCore runs on the calling thread.
                        activity.runOnUiThread(new AppMaintenanceTask(0, app));
                    } else {
                        TbsManager.getInstance(app).installLocalCore(true);
                    }
                    out.put("ok", true);
                    out.put("msg", "已开始在设备安装，完成后请重启应用");
                }
            } else {
                AppSettings.setX5CorePath(corePath);
                out.put("ok", true);
                out.put("msg", "路径已保存");
            }

            JSONObject status = x5Status();
            out.put("data", status);
            out.put("status", status.optString("status"));
            out.put("corePath", status.optString("corePath"));
            out.put("corePathRaw", status.optString("corePathRaw"));
            out.put("defaultPath", status.optString("defaultPath"));
            out.put("installed", status.optBoolean("installed"));
            out.put("fileExists", status.optBoolean("fileExists"));
        } catch (Throwable t) {
            try {
                out.put("ok", false);
                out.put("msg", t.getMessage() == null ? "操作失败" : t.getMessage());
            } catch (Throwable ignore) { }
        }
        return out;
    }

    // ===== 分组显隐 / 切换线路 =====
    public static JSONObject liveAction(JSONObject body) {
        // Requires a current live activity. toggleGroup flips one group's hidden flag and rebuilds
        // the repository's group lists. switchSource changes the playing item's source index. Both
        // post a PlaybackRetryTask to the UI thread after the change.
        JSONObject out = new JSONObject();
        try {
            LivePlayActivity activity = LivePlayActivity.getCurrent();
            if (activity == null) {
                out.put("ok", false);
                out.put("msg", "请先打开直播页");
                return out;
            }
            String action = body.optString("action", "");
            if ("toggleGroup".equals(action)) {
                int idxParam = body.optInt("index", -1);
                String groupIdParam = body.optString("groupId", "");
                ArrayList<LiveChannel> groups = ChannelRepository.getInstance().allGroups;
                if (groups == null || groups.isEmpty()) {
                    out.put("ok", false);
                    out.put("msg", "分类不存在");
                    return out;
                }
                LiveChannel g = null;
                // Lookup by groupId comes first and index is only the fallback. Example: groupId
                // "" and index 3 gives groups.get(3), while an unknown groupId with index -1 gives
                // the error reply.
                if (!groupIdParam.isEmpty()) {
                    for (LiveChannel x : groups) {
                        if (groupIdParam.equals(x.getGroupIdKey())) {
                            g = x;
                            break;
                        }
                    }
                }
                if (g == null && idxParam >= 0 && idxParam < groups.size()) {
                    g = groups.get(idxParam);
                }
                if (g == null) {
                    out.put("ok", false);
                    out.put("msg", "分类不存在");
                    return out;
                }
                // The new hidden state is the opposite of the current selected flag, the field
                // groupsJson reports as "hidden".
                boolean nextHidden = !g.selected;
                AppSettings.getInstance().setGroupHidden(Boolean.valueOf(nextHidden), g.getGroupIdKey());
                ChannelRepository repo = ChannelRepository.getInstance();
                // Collecting and applying groups run as one step under the repository's monitor,
                // so other code locking repo does not see a half-updated list.
                synchronized (repo) {
                    repo.applyGroups(repo.collectGroups());
                }
                activity.runOnUiThread(new PlaybackRetryTask(activity, 2));
                out.put("ok", true);
                out.put("hidden", nextHidden);
                out.put("groups", groupsJson());
                return out;
            }
            if ("switchSource".equals(action)) {
                int index = body.optInt("index", -1);
                FocusHandler h = LivePlayActivity.focusHandler;
                if (h == null || h.currentItem == null) {
                    out.put("ok", false);
                    out.put("msg", "当前无播放频道");
                    return out;
                }
                LiveItem item = h.currentItem;
                // The index must fall within the item's source list; negative or too-large values
                // are rejected.
                if (index < 0 || index >= item.sources.size()) {
                    out.put("ok", false);
                    out.put("msg", "线路不存在");
                    return out;
                }
                item.sourceIndex = index;
                // The index is set before sourceJson runs, so the reply already shows the new
                // selection.
                JSONObject src = sourceJson();
                activity.runOnUiThread(new PlaybackRetryTask(activity, 3));
                out.put("ok", true);
                out.put("source", src);
                return out;
            }
            out.put("ok", false);
            out.put("msg", "未知操作");
        } catch (Throwable t) {
            try {
                out.put("ok", false);
                out.put("msg", t.getMessage() == null ? "操作失败" : t.getMessage());
            } catch (Throwable ignore) { }
        }
        return out;
    }

    /**
     * Example: installed = true, version = 45000, path "/p/core", fileExists = false gives "已安装
     * X5（版本 45000）；内核包 /p/core 不存在". A version of 0 or less leaves out the version part.
     */
    public static String x5StatusText(int version, String corePath, boolean installed, boolean fileExists) {
        StringBuilder sb = new StringBuilder();
        sb.append(installed ? "已安装 X5" : "未安装 X5");
        if (version > 0) {
            sb.append("（版本 ").append(version).append("）");
        }
        sb.append("；内核包 ").append(corePath)
                .append(fileExists ? " 存在" : " 不存在");
        return sb.toString();
    }

    /**
     * The mask drops the alpha byte and the six hex digits are uppercase. 0xFFFF0000 becomes
     * "#FF0000" and 0x80123456 becomes "#123456".
     */
    public static JSONArray colorsToHex(int[] colors) {
        JSONArray a = new JSONArray();
        for (int c : colors) {
            a.put(String.format("#%06X", Integer.valueOf(c & 0xFFFFFF)));
        }
        return a;
    }

    // ===== 备份管理 =====
    public static JSONObject handleBackup(JSONObject body) {
        // Creates, restores or deletes settings backups. create and delete reply with the
        // refreshed backup list and post a refresh runnable to the activity. restore only queues
        // an AppTask, so its ok=true means "started". A failure in backupSettings arrives as
        // IllegalStateException and becomes ok=false with its message.
        JSONObject out = new JSONObject();
        try {
            String action = body.optString("action", "create");
            switch (action) {
                case "create":
                    backupSettings();
                    out.put("ok", true);
                    out.put("msg", "备份完成");
                    out.put("items", dirItems());
                    {
                        MainTaskRunner refresh = new MainTaskRunner(0);
                        Activity a = LivePlayActivity.getCurrent();
                        if (a != null) a.runOnUiThread(refresh);
                    }
                    break;
                case "restore": {
                    String id = body.optString("id", "");
                    // 只接受备份目录下的单级目录名
                    if (id != null && !id.isEmpty() && id.equals(new File(id).getName())
                            && !".".equals(id) && !"..".equals(id)) {
                        // The id must be a bare name: it must equal File(id).getName() and be
                        // neither "." nor "..". For example "a/b" fails because its name is "b". A
                        // rejected id is skipped silently and the reply still says restoring.
                        TaskRunner.execute(new AppTask(id, 2));
                    }
                    out.put("ok", true);
                    out.put("msg", "正在恢复…");
                    break;
                }
                case "delete": {
                    String id = body.optString("id", "");
                    // 只接受备份目录下的单级目录名
                    if (id != null && !id.isEmpty() && id.equals(new File(id).getName())
                            && !".".equals(id) && !"..".equals(id)) {
                        // The folder counts as deleted only if it no longer exists afterwards.
                        // Exceptions from the delete are ignored in favor of that check. A
                        // rejected id also gets the success reply.
                        File dir = new File(AppConstants.backupDir + "/" + id);
                        try {
                            FileUtils.deleteRecursively(dir);
                        } catch (Throwable ignore) { }
                        if (dir.exists()) {
                            out.put("ok", false);
                            out.put("msg", "删除失败");
                            return out;
                        }
                    }
                    out.put("ok", true);
                    out.put("msg", "已删除");
                    out.put("items", dirItems());
                    {
                        MainTaskRunner refresh = new MainTaskRunner(0);
                        Activity a = LivePlayActivity.getCurrent();
                        if (a != null) a.runOnUiThread(refresh);
                    }
                    break;
                }
                default:
                    out.put("ok", false);
                    out.put("msg", "未知操作");
                    break;
            }
        } catch (Throwable t) {
            try {
                out.put("ok", false);
                out.put("msg", t.getMessage() == null ? "操作失败" : t.getMessage());
            } catch (Throwable ignore) { }
        }
        return out;
    }

    /**
     * Each backup folder name serves as both id and label.
     */
    public static JSONArray dirItems() throws JSONException {
        JSONArray arr = new JSONArray();
        for (String d : listCacheDirs()) {
            JSONObject o = new JSONObject();
            o.put("id", d);
            o.put("label", d);
            arr.put(o);
        }
        return arr;
    }

    /** 列出备份目录，超出数量的旧备份会被删除。 */
    public static ArrayList<String> listCacheDirs() {
        // Lists backup folder names after sorting with SortComparator(1). Once 11 names are
        // collected, every later entry, file or folder, is deleted. For example, 15 folders leave
        // 11 names and 4 deleted. Plain files met before that point are skipped, not counted and
        // not deleted. Errors end the scan quietly with what was gathered, so even a read of the
        // list can delete backups.
        ArrayList<String> lists = new ArrayList<>();
        try {
            File cfg = new File(AppConstants.backupDir + "/");
            if (!cfg.exists()){
                return lists;
            }
            File[] arr = cfg.listFiles();
            if (arr == null || arr.length == 0)
                return lists;
            Arrays.sort(arr, new SortComparator(1));
            for (File file : arr) {
                if (lists.size() > 10) {
                    FileUtils.deleteRecursively(file);
                } else if (file.isDirectory()) {
                    lists.add(file.getName());
                }
            }
        } catch (Throwable ignore) { }
        return lists;
    }

    /**
     * Same list shape as dirItems, wrapped with an ok flag; calling it can also prune old backups
     * through listCacheDirs.
     */
    public static JSONObject cacheListResponse() {
        JSONObject out = new JSONObject();
        try {
            out.put("ok", true);
            JSONArray arr = new JSONArray();
            for (String d : listCacheDirs()) {
                JSONObject o = new JSONObject();
                o.put("id", d);
                o.put("label", d);
                arr.put(o);
            }
            out.put("items", arr);
        } catch (Throwable t) {
            try {
                out.put("ok", false);
                out.put("msg", t.getMessage() == null ? "读取失败" : t.getMessage());
            } catch (Throwable ignore) { }
        }
        return out;
    }

    /**
     * Deletes only when the path exists.
     */
    public static void deleteRecursive(String path) {
        File f = new File(path);
        if (f.exists()) FileUtils.deleteRecursively(f);
    }

    /**
     * Writes a backup folder named with the current time down to the second. mkdirs fails when
     * that folder already exists, so a second backup within the same second throws. Entries from
     * two SharedPreferences files are merged into one JSON object with values as strings. A key in
     * the second file overwrites the same key from the first.
     */
    public static void backupSettings() {
        try {
            File cfg = new File(AppConstants.backupDir + "/");
            if (!cfg.exists() && !cfg.mkdirs())
                throw new IllegalStateException("备份目录创建失败");
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd-HHmmss");
            File file = new File(cfg, fmt.format(new Date()));
            if (!file.mkdirs())
                throw new IllegalStateException("备份目录创建失败");
            JSONObject out = new JSONObject();
            // Mode 0 is the private mode. Null values are saved as "".
            Map<String, ?> all = App.instance.getSharedPreferences("Hawk2", 0).getAll();
            if (all != null)
                for (String k : all.keySet()) {
                    Object v = all.get(k);
                    out.put(k, v == null ? "" : String.valueOf(v));
                }
            all = App.instance.getSharedPreferences("crypto.KEY_256", 0).getAll();
            if (all != null)
                for (String k : all.keySet()) {
                    Object v = all.get(k);
                    out.put(k, v == null ? "" : String.valueOf(v));
                }
            // The JSON is written as UTF-8 to a file named "hawk". If the write fails, the new
            // folder is removed so no empty backup is left behind.
            if (!FileUtils.writeBytes(out.toString().getBytes("UTF-8"), new File(file, "hawk"))) {
                FileUtils.deleteRecursively(file);
                throw new IllegalStateException("写入备份失败");
            }
        } catch (Throwable t) {
            // Every failure, including the ones thrown above, is rethrown as IllegalStateException
            // with the original message or a fixed fallback, and with the original as its cause.
            throw new IllegalStateException(t.getMessage() == null ? "备份失败" : t.getMessage(), t);
        }
    }
}
