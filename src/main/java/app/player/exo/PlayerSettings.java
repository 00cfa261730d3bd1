/*
 * Picks a player factory and render view for each channel, rotates through candidate player types
 * when type 7 is requested, and reads, writes and resets the IJK, EXO and MPV option groups kept
 * through AppSettings and Hawk. applyPlayerSettings calls resolveRenderType, which keeps
 * lastCandidateUrl, candidateOrder and candidateIndex as static state shared across calls.
 * applySettingsFromJson sends each request to the apply*Options helpers or the reset branch,
 * answers with buildSettingsJson, and may then call restartPlayerUi. preloadMpvConf fills
 * sourceUrl and inlineConfText under lock, either at once from stored inline text or later from a
 * background read through readSourceText.
 */
package app.player.exo;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.bridge.MultiHandler;
import app.bridge.ProxyConfig;
import app.dispatch.AppHttpClient;
import app.livetv.LiveChannel;
import app.live2.ChannelPopup;
import app.nodejs.AppConstants;
import app.nodejs.AppSettings;
import app.nodejs.SimpleWebView;
import app.render.SurfaceRenderView;
import app.render.SurfaceRenderViewFactory;
import app.render.WebRenderViewFactory;
import tasks.ReleaseTask;
import app.fileio.FileUtils;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.bumptech.glide.c_2;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.doikki.videoplayer.exo.ExoMediaSourceHelper;
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.PlayerFactory;
import com.github.tvbox.osc.player.VideoView;
import xyz.doikki.videoplayer.render.TextureRenderView;
import xyz.doikki.videoplayer.render.TextureRenderViewFactory;

/**
 * 播放器统一设置：处理 IJK/EXO/MPV 三播放器参数更新、渲染器选择、候选轮询状态。
 */
public abstract class PlayerSettings {

    /**
     * Paired with inlineConfText. Writers in this class update both inside lock, so a reader that
     * also takes lock sees a source and its text that belong together. An empty value means no
     * conf source is set.
     */
    public static volatile String sourceUrl = "";
    /**
     * Conf text for sourceUrl. It stays empty when the read fails, even though sourceUrl is still
     * set.
     */
    public static volatile String inlineConfText = "";

    /**
     * Trimmed URL that candidateOrder was built for. A different URL in resolveRenderType rebuilds
     * the order and resets candidateIndex to 0.
     */
    public static String lastCandidateUrl;
    /**
     * Player types to try in turn for the current URL. It is null until the first type-7 lookup.
     */
    public static int[] candidateOrder;
    /**
     * Position in candidateOrder. resolveRenderType only resets it; when it runs past the end, the
     * last entry is used.
     */
    public static int candidateIndex;

    // 去隔行模式名称，下标即模式值
    public static final String[] DEINTERLACE_MODE_NAMES = {"关闭", "硬件直通", "GL自动", "GL强制"};
    /**
     * Pairs by position with GL_DEINTERLACE_MODE_NAMES, so GL choices map to mode values 0, 2 and
     * 3, and mode 1 is left out.
     */
    public static final int[] GL_DEINTERLACE_MODES = {0, 2, 3};
    public static final String[] GL_DEINTERLACE_MODE_NAMES = {"关闭", "GL自动", "GL强制"};

    /**
     * Guards the sourceUrl and inlineConfText pair. The background preload thread and
     * clearConfSource both write under it.
     */
    public static final Object lock = new Object();

    // ==================== MPV conf 预加载 ====================

    public static void preloadMpvConf(final String defaultSourceUrl) {
        // Text stored in Hawk wins over any source URL. If the Hawk read throws, inline stays
        // empty and the URL path is taken.
        String inline = "";
        try {
            AppSettings.getInstance();
            inline = Hawk.get("MPV_CUSTOM_CONF", "");
        } catch (Throwable ignored) {}
        if (!TextUtils.isEmpty(inline)) {
            synchronized (lock) {
                sourceUrl = "custom://inline";
                inlineConfText = inline;
            }
            return;
        }
        // A null or empty source clears both fields. A source that is only whitespace returns on
        // the next check and leaves the old values in place.
        if (TextUtils.isEmpty(defaultSourceUrl)) { clearConfSource(); return; }
        final String trimmed = defaultSourceUrl.trim();
        if (TextUtils.isEmpty(trimmed)) return;
        // The read may make a network call with a 4 s timeout, so it runs off the caller's thread.
        // The fields change only once the read finishes, so callers that read them right away
        // still see the old pair.
        new Thread(new Runnable() {
            @Override public void run() {
                // The marker is not a readable source, so a default URL equal to it leaves the
                // fields unchanged.
                if (TextUtils.equals(trimmed, "custom://inline")) return;
                String text = readSourceText(trimmed);
                synchronized (lock) { sourceUrl = trimmed; inlineConfText = text; }
            }
        }, "mpv-conf-preload").start();
    }

    public static void clearConfSource() {
        synchronized (lock) { sourceUrl = ""; inlineConfText = ""; }
    }

    /**
     * Returns the conf text, or an empty string on any failure: a non-2xx response, a missing
     * body, a missing file, or an exception.
     */
    public static String readSourceText(String source) {
        try {
            if (source.startsWith("http://") || source.startsWith("https://")) {
                OkHttpClient client = AppHttpClient.withTimeout(4000);
                Request.Builder req = new Request.Builder();
                req.url(source);
                try (Response resp = client.newCall(req.build()).execute()) {
                    if (!resp.isSuccessful()) return "";
                    ResponseBody body = resp.body();
                    return body == null ? "" : body.string();
                }
            }
            if (source.startsWith("file://")) source = source.substring(7);
            File f = new File(source);
            // Relative paths such as mpv.conf resolve against AppConstants.baseDir when it is set,
            // and otherwise against the process working directory.
            if (!f.isAbsolute() && !TextUtils.isEmpty(AppConstants.baseDir)) f = new File(AppConstants.baseDir, source);
            if (f.exists() && f.isFile()) return new String(FileUtils.readBytes(f), "UTF-8");
        } catch (Throwable ignored) {}
        return "";
    }

    // ==================== 播放设置应用 ====================

    public static void applyPlayerSettings(VideoView mVideoView, JSONObject playInfo, String url, LiveChannel channel, boolean useChannelInfo, boolean multiVideo) {
        if (channel == null) return;
        try {
            // A missing pl key throws here before anything is changed, even when useChannelInfo is
            // false. The catch below then leaves the view untouched.
            int PL = playInfo.getInt("pl");
            int SC = AppSettings.getInstance().getDefaultScaleType();
            int RT = AppSettings.getInstance().getDefaultRenderType();
            // Precedence for the player type, from lowest to highest: playInfo, the app default,
            // the channel's number or rank, then the multi-video values stored on the view.
            if (!useChannelInfo) PL = AppSettings.getInstance().getDefaultPlayerType();
            int number = channel.number;
            // Uses number when it is not -1 and falls back to rank. Example: number -1 and rank 4
            // gives PL 4; both -1 keeps the earlier value.
            if ((number != -1 ? number : channel.rank) != -1) PL = number != -1 ? number : channel.rank;
            if (channel.getSourceNumber() != -1) SC = channel.getSourceNumber();
            if (multiVideo) {
                int v_pl = mVideoView.getMultiVideoPL();
                int v_sc = mVideoView.getMultiVideoSC();
                if (v_pl != -1) PL = v_pl;
                if (v_sc != -1) SC = v_sc;
            }
            // A type of 7 becomes a concrete type chosen from the URL. Any other type passes
            // through unchanged.
            int newType = resolveRenderType(PL, url);
            mVideoView.setMultiVideoPL(PL);
            mVideoView.setMultiVideoSC(SC);
            // Reads the previous type before the final line writes newType, so the surface-reuse
            // check below can tell whether the renderer changed.
            boolean rendererChanged = c_2.d != newType;
            c_2.c = PL;
            c_2.K(newType);
            c_2.e_3 = SC;
            c_2.g = channel.height == -1 ? channel.endPos : channel.height;
            c_2.f = channel.width == -1 ? channel.startPos : channel.width;
            PlayerFactory factory;
            if (newType == 1) factory = new CustomPlayerFactory(url, 0);
            else if (newType == 2) factory = new CustomPlayerFactory(url, 1);
            else if (newType == 3) factory = new DefaultPlayerFactory(0);
            else if (newType == 4) factory = new DefaultPlayerFactory(0);
            else if (newType == 5) factory = new DefaultPlayerFactory(1);
            else if (newType == 6) factory = new DefaultPlayerFactory(1);
            else if (newType == 101) { factory = new DefaultPlayerFactory(2); RT = 101; }
            else factory = AndroidMediaPlayerFactory.create();
            if (mVideoView.getContext() instanceof LivePlayActivity) {
                LivePlayActivity activity = (LivePlayActivity) mVideoView.getContext();
                // When the activity reports it is not alive, its own scaleType overrides the
                // channel value, and negatives are clamped to 0.
                if (!activity.isAlive()) { SC = activity.scaleType; if (SC < 0) SC = 0; }
            }
            mVideoView.setPlayerFactory(factory);
            // Written again because SC may have changed in the activity check after the first
            // write.
            c_2.e_3 = SC;
            mVideoView.setScreenScaleType(SC);
            // RT 0 gives a texture view and 101 gives a web view. Every other value gives a
            // surface view.
            mVideoView.setRenderViewFactory(RT == 0 ? TextureRenderViewFactory.create() : RT != 101 ? new SurfaceRenderViewFactory() : new WebRenderViewFactory());
            boolean reinit = true;
            // With no render view yet, reinit stays true. For type 101 an existing SimpleWebView
            // is kept.
            if (mVideoView.getmRenderView() != null) {
                if (newType == 101) reinit = !(mVideoView.getmRenderView().getView() instanceof SimpleWebView);
                else if (!rendererChanged && AppSettings.getInstance().isSurfaceReuseEnabled()) {
                    View surface = mVideoView.getmRenderView().getView();
                    if (surface == null) reinit = true;
                    else if (RT == 0) reinit = !(surface instanceof TextureRenderView);
                    else if (RT == 1) reinit = !(surface instanceof SurfaceRenderView);
                    else reinit = true;
                }
            }
            if (reinit) mVideoView.initRenderView();
            c_2.d = newType;
        } catch (JSONException e) { e.printStackTrace(); }
    }

    // ==================== 播放器类型解析（7 为自动轮询） ====================

    public static int resolveRenderType(int type, String url) {
        // 7 is the auto-rotation value. Every other type is returned as given.
        if (type != 7) return type;
        String u = url == null ? "" : url.trim();
        // The order is built only for a new URL, so repeated calls for the same URL keep
        // candidateIndex and move through one fixed order.
        if (candidateOrder == null || !TextUtils.equals(lastCandidateUrl, u)) {
            lastCandidateUrl = u;
            String lower = u == null ? "" : u.toLowerCase(Locale.US);
            boolean isRtsp = lower.startsWith("rtsp");
            boolean iptvRtsp = ExoMediaSourceHelper.isIptvStyleRtsp(u);
            boolean isHls = lower.contains(".m3u8") || lower.contains("/hls/") || lower.contains("format=m3u8");
            boolean isRtmp = lower.startsWith("rtmp");
            boolean isDrm = isDrmUrl(u);
            // DRM is checked first. A URL with both .m3u8 and cenc gets {3, 4}, not the HLS order.
            if (isDrm) candidateOrder = new int[]{3, 4};
            else if (iptvRtsp || (isRtsp && lower.contains(".smil"))) candidateOrder = new int[]{1, 2, 5, 6, 3, 4, 0};
            else if (isRtsp) candidateOrder = new int[]{1, 5, 2, 6, 3, 4, 0};
            else if (isRtmp) candidateOrder = new int[]{1, 2, 5, 6, 0, 3, 4};
            else if (isHls) candidateOrder = new int[]{3, 4, 1, 2, 5, 6, 0};
            else candidateOrder = new int[]{1, 3, 5, 2, 4, 6, 0};
            candidateIndex = 0;
        }
        // Clamping stops an index past the end from throwing. Example: a DRM order of length 2
        // with index 5 returns entry 1, which is type 4.
        int idx = Math.min(candidateIndex, candidateOrder.length - 1);
        return candidateOrder[idx];
    }

    /**
     * Case-insensitive substring match. Any .mpd or dash marker counts, even without licence
     * parameters.
     */
    private static boolean isDrmUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        String lower = url.toLowerCase(Locale.US);
        return lower.contains("ku9-drm-mpd") || lower.contains("license_type=")
            || lower.contains("license_key=") || lower.contains("widevine")
            || lower.contains("clearkey") || lower.contains("clear_key")
            || lower.contains("playready") || lower.contains("cenc")
            || lower.contains(".mpd") || lower.contains("type=mpd")
            || lower.contains("format=mpd") || lower.contains("manifest_type=mpd")
            || lower.contains("manifest_type=dash") || lower.contains("/dash/")
            || lower.contains("/dash?") || lower.endsWith("/dash");
    }

    // ==================== applySettingsFromJson ====================

    public static JSONObject applySettingsFromJson(JSONObject body, boolean live) {
        JSONObject resp = new JSONObject();
        try {
            AppSettings s = AppSettings.getInstance();
            String section = body.optString("section", "");
            String applied = null;

            // A section counts only when its object is present. When several are present, all are
            // applied, and applied becomes all.
            if ("ijk".equals(section) || body.has("ijk")) {
                JSONObject ijk = body.optJSONObject("ijk");
                if (ijk != null) { applyIjkOptions(s, ijk); applied = "ijk"; }
            }
            if ("exo".equals(section) || body.has("exo")) {
                JSONObject exo = body.optJSONObject("exo");
                if (exo != null) { applyExoOptions(s, exo); applied = applied == null ? "exo" : "all"; }
            }
            if ("mpv".equals(section) || body.has("mpv")) {
                JSONObject mpv = body.optJSONObject("mpv");
                if (mpv != null) { applyMpvOptions(s, mpv); applied = applied == null ? "mpv" : "all"; }
            }

            // Reset runs after the apply branches, so in one request a reset of the same group
            // overwrites the values just applied.
            if ("reset".equals(body.optString("action", ""))) {
                String target = body.optString("target", "all");
                AppSettings rs = AppSettings.getInstance();
                // ===== 重置为默认值 =====
                if ("all".equals(target) || "ijk".equals(target)) {
                    rs.setAnalyzeDuration(2000000L);
                    rs.setProbeSize(4096000L);
                    rs.setCacheBufferMs(8000L);
                    // Deinterlace mode and audioSoft are shared settings, so resetting one group
                    // also resets them for the others.
                    AppSettings.setDeinterlaceMode(0);
                    AppSettings.setAudioSoft(false);
                }
                if ("all".equals(target) || "exo".equals(target)) {
                    Hawk.put("隧道模式", false);
                    rs.setBufferForPlaybackMs(2500);
                    rs.setMaxBufferMs(50000);
                    Hawk.put("EXO_dolbyVisionPassthrough", false);
                    Hawk.put("EXO_preferAac", false);
                    AppSettings.setAudioSoft(false);
                    AppSettings.setVolumeNormalize(false);
                }
                if ("all".equals(target) || "mpv".equals(target)) {
                    resetMpvDefaults(rs);
                }
                // 重置后不重启播放器
                applied = null;
            }

            resp.put("ok", true);
            // The answer always carries the full settings after the change under data, including
            // any nested ok or msg from the read.
            resp.put("data", buildSettingsJson());
            // Player restarts happen only when live is true. restartPlayerUi then checks whether
            // the named group matches the player in use.
            if (live) {
                if ("all".equals(applied)) {
                    restartPlayerUi("ijk");
                    restartPlayerUi("exo");
                    restartPlayerUi("mpv");
                } else if (applied != null) {
                    restartPlayerUi(applied);
                }
            }
            ReleaseTask task = new ReleaseTask(29);
            Activity activity = LivePlayActivity.getCurrentActivity();
            // The task runs only when an activity is current; otherwise it is dropped.
            if (activity != null) activity.runOnUiThread(task);
        } catch (Throwable th) {
            // The message falls back to 保存失败 when the exception has none. Changes saved before the
            // failure are kept.
            try { resp.put("ok", false); resp.put("msg", th.getMessage() == null ? "保存失败" : th.getMessage()); } catch (Throwable ignored) {}
        }
        return resp;
    }

    /**
     * Only keys that are present are written; missing keys keep their stored values. Options whose
     * setters live on the AppSettings class are global, so the last group applied wins. For
     * example, audioSoft in mpv overrides audioSoft in ijk from the same request.
     */
    public static void applyIjkOptions(AppSettings s, JSONObject ijk) {
        if (ijk.has("analyzeduration")) s.setAnalyzeDuration(ijk.optLong("analyzeduration"));
        if (ijk.has("probesize")) s.setProbeSize(ijk.optLong("probesize"));
        if (ijk.has("cacheBufferMs")) s.setCacheBufferMs(ijk.optLong("cacheBufferMs"));
        // deinterlaceMode takes precedence. The legacy boolean maps true to 2 (GL自动 in
        // DEINTERLACE_MODE_NAMES) and false to 0.
        if (ijk.has("deinterlaceMode")) AppSettings.setDeinterlaceMode(ijk.optInt("deinterlaceMode"));
        else if (ijk.has("deinterlace")) AppSettings.setDeinterlaceMode(ijk.optBoolean("deinterlace") ? 2 : 0);
        if (ijk.has("audioSoft")) AppSettings.setAudioSoft(ijk.optBoolean("audioSoft"));
    }

    public static void applyExoOptions(AppSettings s, JSONObject exo) {
        if (exo.has("tunneling")) Hawk.put("隧道模式", exo.optBoolean("tunneling"));
        if (exo.has("bufferForPlaybackMs")) s.setBufferForPlaybackMs(exo.optInt("bufferForPlaybackMs"));
        if (exo.has("maxBufferMs")) s.setMaxBufferMs(exo.optInt("maxBufferMs"));
        if (exo.has("dolbyVisionPassthrough")) Hawk.put("EXO_dolbyVisionPassthrough", exo.optBoolean("dolbyVisionPassthrough"));
        if (exo.has("preferAac")) Hawk.put("EXO_preferAac", exo.optBoolean("preferAac"));
        // Refreshes before writing, and sets both the enabled and active flags to the same value.
        // buildSettingsJson reports true if either flag is set.
        if (exo.has("rtspProxy")) { boolean v = exo.optBoolean("rtspProxy"); s.refresh(); s.setRtspProxyEnabled(v); s.setRtspProxyActive(v); }
        if (exo.has("audioSoft")) AppSettings.setAudioSoft(exo.optBoolean("audioSoft"));
        if (exo.has("volumeNormalize")) AppSettings.setVolumeNormalize(exo.optBoolean("volumeNormalize"));
    }

    public static void applyMpvOptions(AppSettings s, JSONObject mpv) {
        // hwdec, vo and gpuApi ignore empty strings, so sending "" keeps the previous choice
        // instead of clearing it.
        if (mpv.has("hwdec")) { String h = mpv.optString("hwdec", ""); if (!TextUtils.isEmpty(h)) Hawk.put("MPV_HWDEC_OPTION", h); }
        if (mpv.has("vo")) { String v = mpv.optString("vo", ""); if (!TextUtils.isEmpty(v)) Hawk.put("MPV_VO_OPTION", v); }
        if (mpv.has("gpuApi")) { String g = mpv.optString("gpuApi", ""); if (!TextUtils.isEmpty(g)) Hawk.put("MPV_GPU_API_OPTION", g); }
        if (mpv.has("cacheMb")) s.setCacheMb(mpv.optInt("cacheMb"));
        if (mpv.has("deinterlaceMode")) AppSettings.setDeinterlaceMode(mpv.optInt("deinterlaceMode"));
        else if (mpv.has("deinterlace")) AppSettings.setDeinterlaceMode(mpv.optBoolean("deinterlace") ? 2 : 0);
        if (mpv.has("audioPassthrough")) Hawk.put("MPV_audioPassthrough", mpv.optBoolean("audioPassthrough"));
        if (mpv.has("dolbyPassthrough")) Hawk.put("MPV_dolbyPassthrough", mpv.optBoolean("dolbyPassthrough"));
        if (mpv.has("audioSoft")) AppSettings.setAudioSoft(mpv.optBoolean("audioSoft"));
        if (mpv.has("volumeNormalize")) AppSettings.setVolumeNormalize(mpv.optBoolean("volumeNormalize"));
        // Non-blank customConfText wins and is stored untrimmed. Otherwise confSource is stored
        // even when empty, which clears the custom conf. The legacy customConf key is read only
        // when neither newer key is present.
        if (mpv.has("customConfText") || mpv.has("confSource")) {
            String text = mpv.optString("customConfText", "");
            String source = mpv.optString("confSource", "").trim();
            if (!TextUtils.isEmpty(text.trim())) AppSettings.setCustomConfText(text);
            else AppSettings.setCustomConf(source);
        } else if (mpv.has("customConf")) {
            AppSettings.setCustomConf(mpv.optString("customConf", "").trim());
        }
    }

    // ==================== buildSettingsJson ====================

    public static JSONObject buildSettingsJson() {
        // Reads every group back in the shape the apply methods accept, so a client can send a
        // section back unchanged.
        AppSettings s = AppSettings.getInstance();
        JSONObject out = new JSONObject();
        try {
            JSONObject ijk = new JSONObject();
            ijk.put("analyzeduration", s.getAnalyzeDuration());
            ijk.put("probesize", s.getProbeSize());
            ijk.put("cacheBufferMs", s.getCacheBufferMs());
            ijk.put("deinterlaceMode", AppSettings.getDeinterlaceMode());
            // The legacy deinterlace flag is derived as mode != 0, in both ijk and mpv, because
            // the mode is shared.
            ijk.put("deinterlace", AppSettings.getDeinterlaceMode() != 0);
            ijk.put("audioSoft", AppSettings.isAudioSoft());
            out.put("ijk", ijk);

            JSONObject exo = new JSONObject();
            exo.put("tunneling", AppSettings.isTunneling());
            exo.put("bufferForPlaybackMs", s.getBufferForPlaybackMs());
            exo.put("maxBufferMs", s.getMaxBufferMs());
            exo.put("dolbyVisionPassthrough", Hawk.get("EXO_dolbyVisionPassthrough", false));
            exo.put("preferAac", Hawk.get("EXO_preferAac", false));
            // Refresh comes before the RTSP proxy flags are read, matching the refresh in
            // applyExoOptions.
            s.refresh();
            exo.put("rtspProxy", s.isRtspProxyEnabled() || s.isRtspProxyActive());
            exo.put("audioSoft", AppSettings.isAudioSoft());
            exo.put("volumeNormalize", AppSettings.isVolumeNormalize());
            out.put("exo", exo);

            JSONObject mpv = new JSONObject();
            // These Hawk defaults match the values resetMpvDefaults writes, so an unset option and
            // a reset option read the same.
            mpv.put("hwdec", (String) Hawk.get("MPV_HWDEC_OPTION", "mediacodec-copy"));
            mpv.put("vo", (String) Hawk.get("MPV_VO_OPTION", "gpu"));
            mpv.put("gpuApi", AppSettings.getGpuApi());
            mpv.put("cacheMb", s.getCacheMb());
            mpv.put("deinterlaceMode", AppSettings.getDeinterlaceMode());
            mpv.put("deinterlace", AppSettings.getDeinterlaceMode() != 0);
            mpv.put("audioPassthrough", AppSettings.isAudioPassthrough());
            mpv.put("dolbyPassthrough", AppSettings.isDolbyPassthrough());
            mpv.put("audioSoft", AppSettings.isAudioSoft());
            mpv.put("volumeNormalize", AppSettings.isVolumeNormalize());
            mpv.put("confSource", AppSettings.getConfSource());
            mpv.put("customConfText", (String) Hawk.get("MPV_CUSTOM_CONF", ""));
            out.put("mpv", mpv);

            out.put("ok", true);
        } catch (Throwable th) {
            try {
                out.put("ok", false);
                // On failure, sections already added stay in out next to ok false and a message,
                // which falls back to 读取失败.
                out.put("msg", th.getMessage() == null ? "读取失败" : th.getMessage());
            } catch (Throwable ignored) {}
        }
        return out;
    }

    // ==================== 代理地址 ====================

    public static String buildLocalProxyUrl(LiveChannel channel) {
        // With no sources configured, a proxy URL is given only for a channel whose extraTag is
        // set, or whose epgLabel is set when extraTag is null. A non-null empty extraTag returns
        // "".
        if (AppSettings.getInstance().getSourceCount() <= 0) {
            if (channel == null) return "";
            String extraTag = channel.extraTag;
            if (TextUtils.isEmpty(extraTag == null ? channel.epgLabel : extraTag)) return "";
        }
        // Failures to start the server are ignored, and the URL is still returned with
        // ProxyConfig.port.
        try { MultiHandler.getInstance().startServer(); } catch (Throwable ignored) {}
        return "http://127.0.0.1:" + ProxyConfig.port;
    }

    // ==================== restartPlayerUi ====================

    public static void restartPlayerUi(String section) {
        boolean ok = false;
        // Each group restarts only when c_2.b holds one of its values: 1 or 2 for ijk, 3 or 4 for
        // exo, 5 or 6 for mpv. Unknown names do nothing.
        switch (section) {
            case "ijk": { int t = c_2.b; ok = (t == 1 || t == 2); break; }
            case "exo": { int t = c_2.b; ok = (t == 3 || t == 4); break; }
            case "mpv": ok = isGlRenderMode(); break;
            default: ok = false; break;
        }
        if (!ok) return;
        try {
            ChannelPopup popup = LivePlayActivity.channelPopup;
            if (popup != null) {
                LivePlayActivity activity = popup.activity;
                if (activity != null) {
                    // The retry is posted to the popup's activity on its UI thread. When there is
                    // no popup or activity, nothing happens.
                    activity.runOnUiThread(new PlaybackRetryTask(activity, 0));
                }
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Same 5 or 6 test that restartPlayerUi uses for the mpv group.
     */
    public static boolean isGlRenderMode() {
        int t = c_2.b;
        return t == 5 || t == 6;
    }

    // ==================== resetMpvDefaults ====================

    public static void resetMpvDefaults(AppSettings s) {
        Hawk.put("MPV_HWDEC_OPTION", "mediacodec-copy");
        Hawk.put("MPV_VO_OPTION", "gpu");
        Hawk.put("MPV_GPU_API_OPTION", "opengl");
        s.setCacheMb(32);
        AppSettings.setDeinterlaceMode(0);
        Hawk.put("MPV_audioPassthrough", false);
        Hawk.put("MPV_dolbyPassthrough", false);
        AppSettings.setAudioSoft(false);
        AppSettings.setVolumeNormalize(false);
        // Clears both the source and the stored text in settings. sourceUrl and inlineConfText in
        // memory keep their values until preloadMpvConf or clearConfSource runs.
        AppSettings.setCustomConf("");
        AppSettings.setCustomConfText("");
    }
}
