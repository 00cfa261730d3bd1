/*
 * Wraps Hawk key-value storage for the app's settings. Each getter reads its key with a fixed
 * default on every call and each setter writes the key straight back, and many differently named
 * methods share one key. A single instance is created at class load. It also carries public cache
 * fields that load() copies from Hawk once Hawk is built, and they refresh only when load() runs
 * again. Until then a setter's write is not reflected in them. apply() routes a JSON object of
 * settings, one key at a time, to ApiBridge.applySetting.
 */
package app.nodejs;

import app.bridge.ApiBridge;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.dialog.ChannelDialog;
import com.orhanobut.hawk.Hawk;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.json.JSONObject;

/**
 * The app's settings, kept in Hawk: typed getters and setters for each option, plus the
 * cached fields that dialogs read and write directly.
 */
public class AppSettings {

    /** Opaque value the flattened helpers mix into their masks. */
    public static int offset;
    /**
     * Constructed during class initialization, so load() first runs when AppSettings is first
     * used. If Hawk is not built by then, the fields keep their declared defaults until one of the
     * load wrappers is called.
     */
    public static AppSettings instance = new AppSettings();

    /**
     * load() copies these cached fields from Hawk. The getters below never read them, and the
     * setters write only to Hawk. After a setter, the fields therefore lag until load() runs
     * again.
     */
    public boolean asrEnabled;
    /**
     * Defaults to true and is loaded from the key "showOriginal", also with default true.
     */
    public boolean showOriginal = true;
    public boolean translateEnabled;
    public boolean subtitleTranslate;
    public boolean subtitleSameLangDual;
    /**
     * The default 2 matches the default that load() and the engine getters pass to Hawk, so the
     * value is the same before and after the first load.
     */
    public int translateEngine = 2;
    public int subtitleTranslateEngine = 2;
    /**
     * translateLangIndex/subtitleTranslateLang, fontColorIndex/subtitleTextColor and
     * borderColorIndex/subtitleEdgeColor are pairs that load() sets from one Hawk value each.
     * Writing one field of a pair directly leaves the other unchanged.
     */
    public int translateLangIndex;
    public int subtitleTranslateLang;
    public int subtitleTextColor;
    public int subtitleEdgeColor;
    public int fontColorIndex;
    public int borderColorIndex;
    /**
     * load() fills vadEngine from 字幕识别VAD. defaultVadMode, defaultAsrVad, epgCacheIndex and
     * epgCacheSetting are not touched by load(), so they change only through direct writes.
     */
    public int vadEngine;
    public int defaultVadMode;
    public int defaultAsrVad;
    public int epgCacheIndex;
    public int epgCacheSetting;
    public int infoPanelStyle;
    /**
     * These hold "" rather than null when nothing is saved, since load() reads both with "" as the
     * default.
     */
    public String customBackgroundColor = "";
    public String logoColor = "";
    /**
     * Two sets of speed values with equal defaults: steps 0.25, 0.25 and 0.5, threshold or limit
     * 2.0, maximum 3.0, default 1.0. load() writes none of them, and no Hawk key in this class
     * backs them.
     */
    public float speedStepLow = 0.25f;
    public float speedStepMid = 0.25f;
    public float speedStepHigh = 0.5f;
    public float speedThreshold = 2.0f;
    public float speedMax = 3.0f;
    public float speedDefault = 1.0f;
    public float lowSpeedStep = 0.25f;
    public float mediumSpeedStep = 0.25f;
    public float highSpeedStep = 0.5f;
    public float mediumSpeedLimit = 2.0f;
    public float maxSpeedLimit = 3.0f;
    public float defaultSpeed = 1.0f;

    /**
     * A new object loads its own snapshot. getInstance() and its aliases still return the one
     * built at class load.
     */
    public AppSettings() {
        load();
    }

    /**
     * getInstance, instance(), get() and getConfig() return the same object.
     */
    public static AppSettings getInstance() {
        return instance;
    }

    public static AppSettings instance() {
        return instance;
    }

    public static AppSettings get() {
        return instance;
    }

    public static AppSettings getConfig() {
        return instance;
    }

    /**
     * Takes the default first and the key second, the reverse of Hawk.get. When the key is missing
     * it returns the default.
     */
    public static <T> T get(T defaultValue, String key) {
        return Hawk.get(key, defaultValue);
    }

    /**
     * While Hawk is not built this returns without touching any field, so the declared defaults
     * stay. Otherwise it reads one Hawk key per field or field pair, each with its own default.
     */
    private void load() {
        if (!Hawk.isBuilt()) {
            return;
        }
        asrEnabled = Hawk.get("字幕端侧语音", Boolean.FALSE);
        showOriginal = Hawk.get("showOriginal", Boolean.TRUE);
        subtitleTranslate = Hawk.get("字幕翻译", Boolean.FALSE);
        // The same copy-after-read pattern keeps translateEngine, translateLangIndex,
        // fontColorIndex and borderColorIndex equal to their partners after each load.
        translateEnabled = subtitleTranslate;
        subtitleSameLangDual = Hawk.get("字幕同语显示", Boolean.FALSE);
        subtitleTranslateEngine = Hawk.get("字幕翻译引擎", Integer.valueOf(2));
        translateEngine = subtitleTranslateEngine;
        subtitleTranslateLang = Hawk.get("字幕翻译语言", Integer.valueOf(0));
        translateLangIndex = subtitleTranslateLang;
        subtitleTextColor = Hawk.get("字幕颜色", Integer.valueOf(0));
        fontColorIndex = subtitleTextColor;
        subtitleEdgeColor = Hawk.get("字幕描边", Integer.valueOf(0));
        borderColorIndex = subtitleEdgeColor;
        vadEngine = Hawk.get("字幕识别VAD", Integer.valueOf(0));
        infoPanelStyle = Hawk.get("信息面板", Integer.valueOf(0));
        customBackgroundColor = Hawk.get("自定义背景色", "");
        logoColor = Hawk.get("logoColor", "");
    }

    /**
     * ensureLoaded, ensureProxyLoaded, reload, refresh and loadSubtitleSettings all re-run load()
     * and nothing else.
     */
    public void ensureLoaded() {
        load();
    }

    public void ensureProxyLoaded() {
        load();
    }

    public void reload() {
        load();
    }

    public void refresh() {
        load();
    }

    public void loadSubtitleSettings() {
        load();
    }

    /** Applies a JSON object of settings, key by key, as the settings API does. */
    public static void apply(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
                String key = it.next();
                ApiBridge.applySetting(obj.get(key), key, instance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored map, or the given default when the key is missing. saveMap writes a map
     * back under any key.
     */
    public static <K, V> HashMap<K, V> getMap(HashMap<K, V> defaultValue, String key) {
        return Hawk.get(key, defaultValue);
    }

    public static void saveMap(HashMap<?, ?> map, String key) {
        Hawk.put(key, map);
    }

    /**
     * Stores a list under any key. saveAddressList uses "live_json_list", the key that
     * getAddressList and AppConstants use for the live source list.
     */
    public void saveList(ArrayList<?> list, String key) {
        Hawk.put(key, list);
    }

    public void saveAddressList(ArrayList<AddressItem> list) {
        Hawk.put("live_json_list", list);
    }

    /**
     * put, putValue, saveSetting and saveString all store value under key, taking the value first
     * and the key second.
     */
    public static void put(String value, String key) {
        Hawk.put(key, value);
    }

    public static void putValue(Object value, String key) {
        Hawk.put(key, value);
    }

    public static void saveSetting(Object value, String key) {
        Hawk.put(key, value);
    }

    public static void saveString(String value, String key) {
        Hawk.put(key, value);
    }

    public void sendValue(float value, String key) {
        Hawk.put(key, value);
    }

    /**
     * A null value deletes the key instead of storing null, so the next read returns the caller's
     * default.
     */
    public void writeValue(Object value, String key) {
        if (value == null) {
            Hawk.delete(key);
        } else {
            Hawk.put(key, value);
        }
    }

    public Object readValue(Object defaultValue, String key) {
        return Hawk.get(key, defaultValue);
    }

    /**
     * The group key itself is the Hawk key, so each group's hidden flag is a separate entry.
     */
    public void setGroupHidden(Boolean hidden, String groupKey) {
        Hawk.put(groupKey, hidden);
    }

    /**
     * Returns 0 when never saved. getWidthLevel returns the same number, and setListColumnWidth
     * writes it.
     */
    public static int getListColumnWidth(String key) {
        return Hawk.get(key, Integer.valueOf(0));
    }

    public static void setListColumnWidth(int level, String key) {
        Hawk.put(key, level);
    }

    public static int getWidthLevel(String key) {
        return getListColumnWidth(key);
    }

    /** The width offset in pixels of a list column: 8 dp per saved level. */
    public int getWidthOffset(String key, float density) {
        return Math.round(getListColumnWidth(key) * 8 * density);
    }

    /**
     * The first reserved port is the Alist port, 5244 when unset. The second is the PHP HTTP port,
     * 9980 when unset.
     */
    public static int getFirstReservedPort() {
        return getAlistPort();
    }

    public static int getSecondReservedPort() {
        return instance.getHttpPort();
    }

    /**
     * Reads the whole list, appends and writes it all back. A path that is already present is
     * added a second time.
     */
    public static void addNodeServiceScript(String path) {
        ArrayList<String> list = getNodeServiceScripts();
        list.add(path);
        setNodeServiceScripts(list);
    }

    /**
     * Uses the same read-append-write sequence on python3ServiceScripts.
     */
    public static void addPython3ServiceScript(String path) {
        ArrayList<String> list = getPython3ServiceScripts();
        list.add(path);
        setPython3ServiceScripts(list);
    }

    /**
     * Four names for one action: each deletes 字幕识别模型, after which the model getters return "".
     */
    public void clearSelectedAsrModel() {
        Hawk.delete("字幕识别模型");
    }

    public void clearSubtitleAsrModel() {
        Hawk.delete("字幕识别模型");
    }

    public void clearSubtitleModel() {
        Hawk.delete("字幕识别模型");
    }

    public void clearActiveModel() {
        Hawk.delete("字幕识别模型");
    }

    /**
     * Writes subtitleMtranUrl, the key that getMtranKey, getMtranUrl and getSubtitleMtranUrl read.
     */
    public static void saveMtranKey(String key) {
        Hawk.put("subtitleMtranUrl", key);
    }

    /**
     * Goes through setSubtitleLlmBaseUrl, so getLlmBaseUrl, getModelBaseUrl and
     * getSubtitleLlmBaseUrl all see the new value.
     */
    public static void saveSubtitleBaseUrl(String url) {
        setSubtitleLlmBaseUrl(url);
    }

    // The caller is an outlined check; the default value it reads is the saved UI size level.
    public int getDefaultValue() {
        return getUiSizeLevel();
    }

    // The caller is an outlined check; read as whether speech recognition is on.
    public boolean isEnabled() {
        return isAsrEnabled();
    }

    /**
     * Each call makes a fresh read of live_json_list, independent of AppConstants.addressList.
     * Changes to the returned list are not stored until the list is written back.
     */
    public ArrayList<AddressItem> getAddressList() {
        return Hawk.get("live_json_list", new ArrayList<>());
    }
    /**
     * getAdvanceMs, getAsrAheadMs and getSubtitleAsrLead read the same subtitleAsrLead value, 0
     * when unset. setSubtitleAsrLead writes it.
     */
    public int getAdvanceMs() {
        return Hawk.get("subtitleAsrLead", Integer.valueOf(0)).intValue();
    }
    /**
     * Returns 5244 when no port was saved. setAlistPort writes it.
     */
    public static int getAlistPort() {
        return Hawk.get("alistPort", Integer.valueOf(5244)).intValue();
    }
    /**
     * Stored as a Long, the type setAnalyzeDuration writes, and read with a Long default.
     * probeSize, chunkSize, minBuffer and maxBuffer follow the same pattern.
     */
    public long getAnalyzeDuration() {
        return Hawk.get("analyzeDuration", Long.valueOf(0L)).longValue();
    }
    public int getAsrAheadMs() {
        return Hawk.get("subtitleAsrLead", Integer.valueOf(0)).intValue();
    }
    /**
     * getAsrModelId, getModelId, getSelectedAsrModel, getSubtitleAsrModel, getSubtitleModel and
     * getActiveModelKey read 字幕识别模型. Each returns "" when the key is unset or has been cleared.
     */
    public String getAsrModelId() {
        return Hawk.get("字幕识别模型", "");
    }
    public int getAsrTranslateMode() {
        return Hawk.get("asrTranslateMode", Integer.valueOf(0)).intValue();
    }
    /**
     * getAsrTranslateTarget, getSelectedMenuIndex, getSubtitleTranslateLang, getTranslateLangIndex
     * and getTranslateLanguage read 字幕翻译语言, 0 when unset.
     */
    public int getAsrTranslateTarget() {
        return Hawk.get("字幕翻译语言", Integer.valueOf(0)).intValue();
    }
    /**
     * getBackgroundColorIndex and getBackgroundThemeSelect share backgroundThemeSelect, which
     * setBackgroundIndex and setBackgroundThemeSelect write.
     */
    public int getBackgroundColorIndex() {
        return Hawk.get("backgroundThemeSelect", Integer.valueOf(0)).intValue();
    }
    public int getBackgroundThemeSelect() {
        return Hawk.get("backgroundThemeSelect", Integer.valueOf(0)).intValue();
    }
    /**
     * getBorderColorIndex, getSubtitleEdgeColor and getSubtitleOutlineColor share 字幕描边. load()
     * also copies this key into the two edge fields.
     */
    public int getBorderColorIndex() {
        return Hawk.get("字幕描边", Integer.valueOf(0)).intValue();
    }
    /**
     * getBottomWidth and getBottomWidthLevel return the same bottomWidth level.
     */
    public int getBottomWidth() {
        return Hawk.get("bottomWidth", Integer.valueOf(0)).intValue();
    }
    public int getBottomWidthLevel() {
        return Hawk.get("bottomWidth", Integer.valueOf(0)).intValue();
    }
    public int getBufferForPlaybackMs() {
        return Hawk.get("bufferForPlaybackMs", Integer.valueOf(0)).intValue();
    }
    public static int getBufferLevel() {
        return Hawk.get("bufferLevel", Integer.valueOf(0)).intValue();
    }
    /**
     * The stored value is a Long, and the cast keeps only its low 32 bits. For example,
     * 3,000,000,000 comes back as -1,294,967,296.
     */
    public int getCacheBufferMs() {
        return (int) Hawk.get("cacheBufferMs", Long.valueOf(0L)).longValue();
    }
    /**
     * Size in megabytes, 0 when unset. getCacheSize and setCacheSize go through this key.
     */
    public int getCacheMb() {
        return Hawk.get("cacheMb", Integer.valueOf(0)).intValue();
    }
    public static int getCacheMode() {
        return Hawk.get("cacheMode", Integer.valueOf(0)).intValue();
    }
    public int getCacheSize() {
        return getCacheMb();
    }
    public long getChunkSize() {
        return Hawk.get("chunkSize", Long.valueOf(0L)).longValue();
    }
    /**
     * getConfSource, getCustomConf and getMpvConfFilePath share mpvConfFilePath. The text setters
     * setCustomConfText and setMpvConf write a different key, MPV_CUSTOM_CONF.
     */
    public static String getConfSource() {
        return Hawk.get("mpvConfFilePath", "");
    }
    public static String getCurrentOption() {
        return Hawk.get("currentOption", "");
    }
    public static String getCustomConf() {
        return Hawk.get("mpvConfFilePath", "");
    }
    /**
     * Five getters read 解码方式: getDecodeIndex, getDefaultPlayerType, getLivePlayerIndex,
     * getPlayType and getPlayerMode. Each returns 0 when unset.
     */
    public int getDecodeIndex() {
        return Hawk.get("解码方式", Integer.valueOf(0)).intValue();
    }
    public int getDefaultPlayerType() {
        return Hawk.get("解码方式", Integer.valueOf(0)).intValue();
    }
    /**
     * getDefaultRenderType and getPlayRender share 渲染类型.
     */
    public int getDefaultRenderType() {
        return Hawk.get("渲染类型", Integer.valueOf(0)).intValue();
    }
    /**
     * getDefaultScaleType, getPlayAspectIndex, getPlayScale and getScaleIndex share 画面比例.
     */
    public int getDefaultScaleType() {
        return Hawk.get("画面比例", Integer.valueOf(0)).intValue();
    }
    public static int getDeinterlaceMode() {
        return Hawk.get("deinterlaceMode", Integer.valueOf(0)).intValue();
    }
    /**
     * getDohIndex and getDohUrl return the same saved int from 安全DNS.
     */
    public int getDohIndex() {
        return Hawk.get("安全DNS", Integer.valueOf(0)).intValue();
    }
    public int getDohUrl() {
        return Hawk.get("安全DNS", Integer.valueOf(0)).intValue();
    }
    public int getDotPortSetting() {
        return Hawk.get("dotPortSetting", Integer.valueOf(0)).intValue();
    }
    /**
     * getEndpointSilenceMs, getSilenceMs and getSubtitleAsrSilence share subtitleAsrSilence, which
     * setSubtitleAsrSilence writes.
     */
    public int getEndpointSilenceMs() {
        return Hawk.get("subtitleAsrSilence", Integer.valueOf(0)).intValue();
    }
    /**
     * Reads a list stored under live_epg_list, a different key from the live source list.
     */
    public static ArrayList<AddressItem> getEpgList() {
        return Hawk.get("live_epg_list", new ArrayList<>());
    }
    public int getEpgShowType() {
        return Hawk.get("EPG展示", Integer.valueOf(0)).intValue();
    }
    public int getEpgTimeZoneIndex() {
        return Hawk.get("epgTimeZoneIndex", Integer.valueOf(0)).intValue();
    }
    /**
     * getFccServer and getServerAddr share fccServer, and getFccType and getOperator share
     * fccType. Each key has two setters.
     */
    public static String getFccServer() {
        return Hawk.get("fccServer", "");
    }
    public static int getFccType() {
        return Hawk.get("fccType", Integer.valueOf(0)).intValue();
    }
    /**
     * getFontColorIndex, getSubtitleColor, getSubtitleTextColor and getTextColorIndex share 字幕颜色.
     */
    public int getFontColorIndex() {
        return Hawk.get("字幕颜色", Integer.valueOf(0)).intValue();
    }
    /**
     * textSize backs getFontSizeLevel, getSavedValue, getTextSize and getUiSizeLevel, and through
     * the last of these getDefaultValue. setTextSize writes it.
     */
    public int getFontSizeLevel() {
        return Hawk.get("textSize", Integer.valueOf(0)).intValue();
    }
    public static String getGpuApi() {
        return Hawk.get("MPV_GPU_API_OPTION", "");
    }
    public int getGroupParsSet() {
        return Hawk.get("本地分组", Integer.valueOf(0)).intValue();
    }
    public static int getHowMuchIndex() {
        return Hawk.get("howMuchIndex", Integer.valueOf(0)).intValue();
    }
    /**
     * getHttpPort and getPhpHttpPort share PHP_HTTP_PORT, 9980 when unset.
     */
    public int getHttpPort() {
        return Hawk.get("PHP_HTTP_PORT", Integer.valueOf(9980)).intValue();
    }
    public int getImmersiveMode() {
        return Hawk.get("immersiveMode", Integer.valueOf(0)).intValue();
    }
    public int getInfoPanelStyle() {
        return Hawk.get("信息面板", Integer.valueOf(0)).intValue();
    }
    public int getLayoutMode() {
        return Hawk.get("layoutMode", Integer.valueOf(0)).intValue();
    }
    public int getListUiStyle() {
        return Hawk.get("listUiStyle", Integer.valueOf(0)).intValue();
    }
    public int getListWidth() {
        return Hawk.get("列表宽度", Integer.valueOf(0)).intValue();
    }
    public int getLiveConnectTimeout() {
        return Hawk.get("超时换源", Integer.valueOf(0)).intValue();
    }
    public int getLivePlayerIndex() {
        return Hawk.get("解码方式", Integer.valueOf(0)).intValue();
    }
    /**
     * getLlmBaseUrl, getModelBaseUrl and getSubtitleLlmBaseUrl share subtitleLlmBaseUrl.
     * getLlmModel and getSubtitleLlmModel share 字幕大模型型号.
     */
    public String getLlmBaseUrl() {
        return Hawk.get("subtitleLlmBaseUrl", "");
    }
    public String getLlmModel() {
        return Hawk.get("字幕大模型型号", "");
    }
    public long getMaxBuffer() {
        return Hawk.get("maxBuffer", Long.valueOf(0L)).longValue();
    }
    public int getMaxBufferMs() {
        return Hawk.get("maxBufferMs", Integer.valueOf(0)).intValue();
    }
    /**
     * Each menu index has its own key named like its getter, 0 when unset.
     */
    public int getMenu6Sub0Index() {
        return Hawk.get("menu6Sub0Index", Integer.valueOf(0)).intValue();
    }
    public int getMenu6Sub1Index() {
        return Hawk.get("menu6Sub1Index", Integer.valueOf(0)).intValue();
    }
    public int getMenu6Sub3Index() {
        return Hawk.get("menu6Sub3Index", Integer.valueOf(0)).intValue();
    }
    public int getMenu6Sub4Index() {
        return Hawk.get("menu6Sub4Index", Integer.valueOf(0)).intValue();
    }
    public int getMenu8Sub3Index() {
        return Hawk.get("menu8Sub3Index", Integer.valueOf(0)).intValue();
    }
    public int getMenu8Sub4Index() {
        return Hawk.get("menu8Sub4Index", Integer.valueOf(0)).intValue();
    }
    public int getMenu8Sub5Index() {
        return Hawk.get("menu8Sub5Index", Integer.valueOf(0)).intValue();
    }
    public int getMenu8Sub6Index() {
        return Hawk.get("menu8Sub6Index", Integer.valueOf(0)).intValue();
    }
    public long getMinBuffer() {
        return Hawk.get("minBuffer", Long.valueOf(0L)).longValue();
    }
    public String getModelBaseUrl() {
        return Hawk.get("subtitleLlmBaseUrl", "");
    }
    public String getModelId() {
        return Hawk.get("字幕识别模型", "");
    }
    public static String getMpvConfFilePath() {
        return Hawk.get("mpvConfFilePath", "");
    }
    /**
     * getMtranKey and getMtranUrl return the same subtitleMtranUrl string.
     */
    public String getMtranKey() {
        return Hawk.get("subtitleMtranUrl", "");
    }
    public String getMtranUrl() {
        return Hawk.get("subtitleMtranUrl", "");
    }
    public int getMultiSourceIndex() {
        return Hawk.get("multiSourceIndex", Integer.valueOf(0)).intValue();
    }
    public int getNavigationSelect() {
        return Hawk.get("导航栏模式", Integer.valueOf(0)).intValue();
    }
    /**
     * getNodeScriptPaths, getServiceList and getNodeServiceScripts read nodeServiceScripts.
     * getNodeScripts reads the separate nodeScripts list.
     */
    public ArrayList<String> getNodeScriptPaths() {
        return Hawk.get("nodeServiceScripts", new ArrayList<>());
    }
    public static ArrayList getNodeScripts() {
        return Hawk.get("nodeScripts", new ArrayList());
    }
    public static ArrayList<String> getNodeServiceScripts() {
        return Hawk.get("nodeServiceScripts", new ArrayList<>());
    }
    public String getOpenAiKey() {
        return Hawk.get("openAiKey", "");
    }
    public static int getOperator() {
        return Hawk.get("fccType", Integer.valueOf(0)).intValue();
    }
    public static int getPhpHttpPort() {
        return Hawk.get("PHP_HTTP_PORT", Integer.valueOf(9980)).intValue();
    }
    public int getPlayAspectIndex() {
        return Hawk.get("画面比例", Integer.valueOf(0)).intValue();
    }
    public int getPlayBackType() {
        return Hawk.get("回放方式", Integer.valueOf(0)).intValue();
    }
    public int getPlayRender() {
        return Hawk.get("渲染类型", Integer.valueOf(0)).intValue();
    }
    public int getPlaySCIndex() {
        return Hawk.get("playSCIndex", Integer.valueOf(0)).intValue();
    }
    public int getPlayScale() {
        return Hawk.get("画面比例", Integer.valueOf(0)).intValue();
    }
    public int getPlayType() {
        return Hawk.get("解码方式", Integer.valueOf(0)).intValue();
    }
    public int getPlayerMode() {
        return Hawk.get("解码方式", Integer.valueOf(0)).intValue();
    }
    public int getPort() {
        return Hawk.get("port", Integer.valueOf(0)).intValue();
    }
    public int getPreviewThresholdMs() {
        return Hawk.get("previewThresholdMs", Integer.valueOf(0)).intValue();
    }
    public long getProbeSize() {
        return Hawk.get("probeSize", Long.valueOf(0L)).longValue();
    }
    /**
     * The per-index key is built by concatenation, so index 3 reads proxyRtp_3. getProxyRtp,
     * getRtpMode and getUdpProxyChoice share the proxyRtp_ keys, and getProxyRtsp, getRtspMode and
     * getRtspProxyChoice share the proxyRtsp_ keys.
     */
    public int getProxyRtp(int index) {
        return Hawk.get("proxyRtp_" + index, Integer.valueOf(0)).intValue();
    }
    public int getProxyRtsp(int index) {
        return Hawk.get("proxyRtsp_" + index, Integer.valueOf(0)).intValue();
    }
    /**
     * getPython3ServiceScripts, getScriptList and getServiceScriptPaths share
     * python3ServiceScripts. getPythonScripts reads the separate pythonScripts list.
     */
    public static ArrayList<String> getPython3ServiceScripts() {
        return Hawk.get("python3ServiceScripts", new ArrayList<>());
    }
    public static ArrayList getPythonScripts() {
        return Hawk.get("pythonScripts", new ArrayList());
    }
    /**
     * getReconnectIndex and getRetryMode share 断线重连.
     */
    public int getReconnectIndex() {
        return Hawk.get("断线重连", Integer.valueOf(0)).intValue();
    }
    public int getResolutionMode() {
        return Hawk.get("视频标签", Integer.valueOf(0)).intValue();
    }
    public int getRetryMode() {
        return Hawk.get("断线重连", Integer.valueOf(0)).intValue();
    }
    public int getRtpMode(int index) {
        return Hawk.get("proxyRtp_" + index, Integer.valueOf(0)).intValue();
    }
    public int getRtspMode(int index) {
        return Hawk.get("proxyRtsp_" + index, Integer.valueOf(0)).intValue();
    }
    public int getRtspProxyChoice(int index) {
        return Hawk.get("proxyRtsp_" + index, Integer.valueOf(0)).intValue();
    }
    public int getRtspTcp() {
        return Hawk.get("RTSP通道", Integer.valueOf(0)).intValue();
    }
    public int getSavedValue() {
        return Hawk.get("textSize", Integer.valueOf(0)).intValue();
    }
    public int getScaleIndex() {
        return Hawk.get("画面比例", Integer.valueOf(0)).intValue();
    }
    public ArrayList<String> getScriptList() {
        return Hawk.get("python3ServiceScripts", new ArrayList<>());
    }
    public int getSecondaryMode() {
        return Hawk.get("secondaryMode", Integer.valueOf(0)).intValue();
    }
    public int getSeekMode() {
        return Hawk.get("seekMode", Integer.valueOf(0)).intValue();
    }
    public String getSelectedAsrModel() {
        return Hawk.get("字幕识别模型", "");
    }
    public int getSelectedMenuIndex() {
        return Hawk.get("字幕翻译语言", Integer.valueOf(0)).intValue();
    }
    public static String getServerAddr() {
        return Hawk.get("fccServer", "");
    }
    public ArrayList<String> getServiceList() {
        return Hawk.get("nodeServiceScripts", new ArrayList<>());
    }
    public ArrayList<String> getServiceScriptPaths() {
        return Hawk.get("python3ServiceScripts", new ArrayList<>());
    }
    /** The shortcuts that the channel list's shortcut column shows, under the key that the column reads. */
    public static ArrayList getShortcutFunctions() {
        return Hawk.get(ChannelDialog.shortcutsKey(), new ArrayList());
    }
    /**
     * Writes under the computed key that getShortcutFunctions reads. The pair stays in step as
     * long as ChannelDialog.shortcutsKey() returns the same string for both calls.
     */
    public static void setShortcutFunctions(ArrayList functions) {
        Hawk.put(ChannelDialog.shortcutsKey(), functions);
    }
    public int getShutdownIndex() {
        return Hawk.get("shutdownIndex", Integer.valueOf(0)).intValue();
    }
    public int getSidecarMode() {
        return Hawk.get("sidecarMode", Integer.valueOf(0)).intValue();
    }
    public int getSilenceMs() {
        return Hawk.get("subtitleAsrSilence", Integer.valueOf(0)).intValue();
    }
    public int getSourceCount() {
        return Hawk.get("sourceCount", Integer.valueOf(0)).intValue();
    }
    public int getSourceIndex() {
        return Hawk.get("sourceIndex", Integer.valueOf(0)).intValue();
    }
    public int getSourceMode() {
        return Hawk.get("sourceMode", Integer.valueOf(0)).intValue();
    }
    public int getSpeechHoldMs() {
        return Hawk.get("speechHoldMs", Integer.valueOf(0)).intValue();
    }
    public ArrayList<String> getSubscriptionList() {
        return Hawk.get("subscriptionList", new ArrayList<>());
    }
    public int getSubtitleAsrLead() {
        return Hawk.get("subtitleAsrLead", Integer.valueOf(0)).intValue();
    }
    public String getSubtitleAsrModel() {
        return Hawk.get("字幕识别模型", "");
    }
    public int getSubtitleAsrSilence() {
        return Hawk.get("subtitleAsrSilence", Integer.valueOf(0)).intValue();
    }
    public int getSubtitleColor() {
        return Hawk.get("字幕颜色", Integer.valueOf(0)).intValue();
    }
    public int getSubtitleDelayMs() {
        return Hawk.get("subtitleDelayMs", Integer.valueOf(0)).intValue();
    }
    public int getSubtitleEdgeColor() {
        return Hawk.get("字幕描边", Integer.valueOf(0)).intValue();
    }
    /**
     * getSubtitleEdgeThickness, getSubtitleMargin and getSubtitleOutlineWidth share
     * subtitleMargin. getSubtitleOffset and getSubtitleSize share subtitleSize.
     */
    public int getSubtitleEdgeThickness() {
        return Hawk.get("subtitleMargin", Integer.valueOf(0)).intValue();
    }
    /**
     * Four getters read 字幕翻译引擎 with default 2, matching the field default: getSubtitleEngine,
     * getSubtitleTranslateEngine, getTranslateEngine and getTranslator.
     */
    public int getSubtitleEngine() {
        return Hawk.get("字幕翻译引擎", Integer.valueOf(2)).intValue();
    }
    public static String getSubtitleLlmBaseUrl() {
        return Hawk.get("subtitleLlmBaseUrl", "");
    }
    public static String getSubtitleLlmModel() {
        return Hawk.get("字幕大模型型号", "");
    }
    public int getSubtitleMargin() {
        return Hawk.get("subtitleMargin", Integer.valueOf(0)).intValue();
    }
    public String getSubtitleModel() {
        return Hawk.get("字幕识别模型", "");
    }
    public static String getSubtitleMtranUrl() {
        return Hawk.get("subtitleMtranUrl", "");
    }
    public int getSubtitleOffset() {
        return Hawk.get("subtitleSize", Integer.valueOf(0)).intValue();
    }
    public int getSubtitleOutlineColor() {
        return Hawk.get("字幕描边", Integer.valueOf(0)).intValue();
    }
    public int getSubtitleOutlineWidth() {
        return Hawk.get("subtitleMargin", Integer.valueOf(0)).intValue();
    }
    public int getSubtitleSize() {
        return Hawk.get("subtitleSize", Integer.valueOf(0)).intValue();
    }
    public int getSubtitleTextColor() {
        return Hawk.get("字幕颜色", Integer.valueOf(0)).intValue();
    }
    public int getSubtitleTiming() {
        return Hawk.get("subtitleTiming", Integer.valueOf(0)).intValue();
    }
    public int getSubtitleTranslateEngine() {
        return Hawk.get("字幕翻译引擎", Integer.valueOf(2)).intValue();
    }
    public int getSubtitleTranslateLang() {
        return Hawk.get("字幕翻译语言", Integer.valueOf(0)).intValue();
    }
    public int getTextColorIndex() {
        return Hawk.get("字幕颜色", Integer.valueOf(0)).intValue();
    }
    public int getTextSize() {
        return Hawk.get("textSize", Integer.valueOf(0)).intValue();
    }
    /**
     * getThemeColorIndex and getThemeSelect share 主题切换.
     */
    public int getThemeColorIndex() {
        return Hawk.get("主题切换", Integer.valueOf(0)).intValue();
    }
    public int getThemeSelect() {
        return Hawk.get("主题切换", Integer.valueOf(0)).intValue();
    }
    /**
     * getTimeIndex and getTimeShiftMode share 时移结束播放设置.
     */
    public int getTimeIndex() {
        return Hawk.get("时移结束播放设置", Integer.valueOf(0)).intValue();
    }
    public int getTimeMode() {
        return Hawk.get("timeMode", Integer.valueOf(0)).intValue();
    }
    public int getTimeShiftMode() {
        return Hawk.get("时移结束播放设置", Integer.valueOf(0)).intValue();
    }
    public int getTranslateEngine() {
        return Hawk.get("字幕翻译引擎", Integer.valueOf(2)).intValue();
    }
    public int getTranslateLangIndex() {
        return Hawk.get("字幕翻译语言", Integer.valueOf(0)).intValue();
    }
    public int getTranslateLanguage() {
        return Hawk.get("字幕翻译语言", Integer.valueOf(0)).intValue();
    }
    public int getTranslator() {
        return Hawk.get("字幕翻译引擎", Integer.valueOf(2)).intValue();
    }
    public int getUdpProxyChoice(int index) {
        return Hawk.get("proxyRtp_" + index, Integer.valueOf(0)).intValue();
    }
    public int getUiMode() {
        return Hawk.get("uiMode", Integer.valueOf(0)).intValue();
    }
    public int getUiSizeLevel() {
        return Hawk.get("textSize", Integer.valueOf(0)).intValue();
    }
    public static String getWebPageCustomUa() {
        return Hawk.get("网页自定义UA", "");
    }
    public static int getWebPageLayerType() {
        return Hawk.get("网页图层加速", Integer.valueOf(0)).intValue();
    }
    public static int getWebPageResolution() {
        return Hawk.get("网页分辨率", Integer.valueOf(0)).intValue();
    }
    public static int getWebPageUa() {
        return Hawk.get("网页浏览器标识", Integer.valueOf(0)).intValue();
    }
    public static int getWebViewType() {
        return Hawk.get("浏览内核", Integer.valueOf(0)).intValue();
    }
    public int getWebviewLoading() {
        return Hawk.get("webview加载类型", Integer.valueOf(0)).intValue();
    }
    /**
     * Delegates, so it falls back to the default path in the same way.
     */
    public static String getX5CorePath() {
        return getX5CorePathEffective();
    }
    /** The saved core package path, or the default one when none is saved. */
    public static String getX5CorePathEffective() {
        // An unsaved or empty path selects AppConstants.defaultX5CorePath, which is x5/core.apk
        // under the external files folder or the files folder. That path is null while
        // AppConstants has not run init() with a context, and setX5CorePath("") brings the default
        // back.
        String path = Hawk.get("X5_CORE_PATH", "");
        return TextUtils.isEmpty(path) ? AppConstants.defaultX5CorePath : path;
    }
    public int getZoneIndex() {
        return Hawk.get("zoneIndex", Integer.valueOf(0)).intValue();
    }
    /**
     * isAlistAutoRun and isAlistAutoStart share Alist启动时运行. isAlistEnabled and
     * isAlistRuntimeEnabled share Alist运行启用.
     */
    public boolean isAlistAutoRun() {
        return Hawk.get("Alist启动时运行", Boolean.valueOf(false)).booleanValue();
    }
    public static boolean isAlistAutoStart() {
        return Hawk.get("Alist启动时运行", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isAlistEnabled() {
        return Hawk.get("Alist运行启用", Boolean.valueOf(false)).booleanValue();
    }
    public static boolean isAlistRuntimeEnabled() {
        return Hawk.get("Alist运行启用", Boolean.valueOf(false)).booleanValue();
    }
    /**
     * isAsrEnabled, isRealtimeSubtitleEnabled and isSubtitleEdgeSpeech read 字幕端侧语音, which is also
     * read through isEnabled. setAsrEnabled, setEdgeSpeechEnabled, setLiveSubtitleEnabled and
     * setSubtitleEdgeSpeech write it.
     */
    public boolean isAsrEnabled() {
        return Hawk.get("字幕端侧语音", Boolean.valueOf(false)).booleanValue();
    }
    /**
     * isAsrTranslateEnabled, isSubtitleAvailable, isSubtitleTranslate and isTranslateEnabled read
     * 字幕翻译.
     */
    public boolean isAsrTranslateEnabled() {
        return Hawk.get("字幕翻译", Boolean.valueOf(false)).booleanValue();
    }
    public static boolean isAudioPassthrough() {
        return Hawk.get("MPV_audioPassthrough", Boolean.valueOf(false)).booleanValue();
    }
    public static boolean isAudioSoft() {
        return Hawk.get("audioSoft", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isAudioWallpaper() {
        return Hawk.get("音频屏保", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isAutoPlay() {
        return Hawk.get("autoPlay", Boolean.valueOf(false)).booleanValue();
    }
    /**
     * isBilingual, isShowOriginal and isSubtitleSameLangDual read 字幕同语显示. isShowOriginal does not
     * read the showOriginal key that load() copies into the field of that name.
     */
    public boolean isBilingual() {
        return Hawk.get("字幕同语显示", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isBootReceiver() {
        return Hawk.get("获取IP后自启", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isBootStart() {
        return Hawk.get("开机自启", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isBottomDesc() {
        return Hawk.get("底部DESC", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isChannelCheckDisabled() {
        return Hawk.get("channelCheckDisabled", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isChannelReverse() {
        return Hawk.get("换台反转", Boolean.valueOf(false)).booleanValue();
    }
    /**
     * isCloseEpg and isEpgDisabled share 关闭EPG.
     */
    public boolean isCloseEpg() {
        return Hawk.get("关闭EPG", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isCrossGroup() {
        return Hawk.get("跨选分类", Boolean.valueOf(false)).booleanValue();
    }
    public static boolean isDolbyPassthrough() {
        return Hawk.get("MPV_dolbyPassthrough", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isEnableLocalVideo() {
        return Hawk.get("开启本地视频", Boolean.valueOf(false)).booleanValue();
    }
    /**
     * isEpgCacheExternal, isEpgExternalCache and isEpgExternalStorage read the same
     * epgExternalStorage flag.
     */
    public boolean isEpgCacheExternal() {
        return Hawk.get("epgExternalStorage", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isEpgDesc() {
        return Hawk.get("列表DESC", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isEpgDisabled() {
        return Hawk.get("关闭EPG", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isEpgExternalCache() {
        return Hawk.get("epgExternalStorage", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isEpgExternalStorage() {
        return Hawk.get("epgExternalStorage", Boolean.valueOf(false)).booleanValue();
    }
    /**
     * isEyeProtection and isLocked share 画面锁定.
     */
    public boolean isEyeProtection() {
        return Hawk.get("画面锁定", Boolean.valueOf(false)).booleanValue();
    }
    public static boolean isFastSwitch() {
        return Hawk.get("fastSwitch", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isFirstCategoryNumbered() {
        return Hawk.get("firstCategoryNumbered", Boolean.valueOf(false)).booleanValue();
    }
    public static boolean isFlagT() {
        return Hawk.get("flagT", Boolean.valueOf(false)).booleanValue();
    }
    public static boolean isFlagU() {
        return Hawk.get("flagU", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isHideBottomLogo() {
        return Hawk.get("底部图标", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isHideChannelLogo() {
        return Hawk.get("列表图标", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isHideFavor() {
        return Hawk.get("关闭收藏", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isHideNumber() {
        return Hawk.get("隐藏序号", Boolean.valueOf(false)).booleanValue();
    }
    /**
     * isIconInitial and isLetterTilesEnabled share 图标首字.
     */
    public boolean isIconInitial() {
        return Hawk.get("图标首字", Boolean.valueOf(false)).booleanValue();
    }
    /**
     * isImageCache and isRemoteCacheEnabled share 图片缓存开关.
     */
    public boolean isImageCache() {
        return Hawk.get("图片缓存开关", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isLetterTilesEnabled() {
        return Hawk.get("图标首字", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isListVisible() {
        return Hawk.get("listVisible", Boolean.valueOf(false)).booleanValue();
    }
    /**
     * isLoadImagesEnabled and isWebPageLoadImages share 网页加载图片.
     */
    public static boolean isLoadImagesEnabled() {
        return Hawk.get("网页加载图片", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isLocked() {
        return Hawk.get("画面锁定", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isLogoEnabled() {
        return Hawk.get("logoEnabled", Boolean.valueOf(false)).booleanValue();
    }
    public static boolean isLoudnessEnabled() {
        return Hawk.get("loudnessEnabled", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isM3uLogoPriority() {
        return Hawk.get("M3U图标优先", Boolean.valueOf(false)).booleanValue();
    }
    /**
     * isVodEnabled reads this same 记忆进度 key.
     */
    public boolean isMemoryPosition() {
        return Hawk.get("记忆进度", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isMemorySource() {
        return Hawk.get("记忆多源", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isMenu8Sub2Item0Checked() {
        return Hawk.get("menu8Sub2Item0Checked", Boolean.valueOf(false)).booleanValue();
    }
    public static boolean isMenu8Sub2Item1Checked() {
        return Hawk.get("menu8Sub2Item1Checked", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isMenu8Sub7Item0Checked() {
        return Hawk.get("menu8Sub7Item0Checked", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isMenu8Sub7Item1Checked() {
        return Hawk.get("menu8Sub7Item1Checked", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isMenuActionDisabled() {
        return Hawk.get("menuActionDisabled", Boolean.valueOf(false)).booleanValue();
    }
    /**
     * isNodeEnabled, isNodeRuntimeEnabled and isNodejsEnabled share NODE运行启用, a different key from
     * this auto-start flag.
     */
    public static boolean isNodeAutoStart() {
        return Hawk.get("NODE启动时运行", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isNodeEnabled() {
        return Hawk.get("NODE运行启用", Boolean.valueOf(false)).booleanValue();
    }
    public static boolean isNodeRuntimeEnabled() {
        return Hawk.get("NODE运行启用", Boolean.valueOf(false)).booleanValue();
    }
    public static boolean isNodejsEnabled() {
        return Hawk.get("NODE运行启用", Boolean.valueOf(false)).booleanValue();
    }
    /**
     * isPhpAutoStart and isStartOnLaunch share PHP启动时运行. isPhpEnabled and isPhpRuntimeEnabled
     * share PHP运行启用.
     */
    public static boolean isPhpAutoStart() {
        return Hawk.get("PHP启动时运行", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isPhpEnabled() {
        return Hawk.get("PHP运行启用", Boolean.valueOf(false)).booleanValue();
    }
    public static boolean isPhpRuntimeEnabled() {
        return Hawk.get("PHP运行启用", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isPip() {
        return Hawk.get("后台小窗", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isPlMemoryDecoder() {
        return Hawk.get("记忆解码", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isPlayAllSource() {
        return Hawk.get("遍历多源", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isPlaybackId() {
        return Hawk.get("回放标识", Boolean.valueOf(false)).booleanValue();
    }
    /**
     * isProxyRtpGlobal, isRtpProxy and isUdpProxyEnabled share proxyRtpGlobal. setProxyRtpGlobal
     * and setRtpProxy write it.
     */
    public boolean isProxyRtpGlobal() {
        return Hawk.get("proxyRtpGlobal", Boolean.valueOf(false)).booleanValue();
    }
    /**
     * isProxyRtspGlobal, isRtspProxy, isRtspProxyActive and isRtspProxyEnabled share
     * proxyRtspGlobal. Four setters write it.
     */
    public boolean isProxyRtspGlobal() {
        return Hawk.get("proxyRtspGlobal", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isPushAutoPlay() {
        return Hawk.get("推送自动播放", Boolean.valueOf(false)).booleanValue();
    }
    /**
     * isPython3AutoStart and isRunOnStartup share PYTHON3启动时运行. isPython3Enabled and
     * isPython3RuntimeEnabled share PYTHON3运行启用.
     */
    public static boolean isPython3AutoStart() {
        return Hawk.get("PYTHON3启动时运行", Boolean.valueOf(false)).booleanValue();
    }
    public static boolean isPython3Enabled() {
        return Hawk.get("PYTHON3运行启用", Boolean.valueOf(false)).booleanValue();
    }
    public static boolean isPython3RuntimeEnabled() {
        return Hawk.get("PYTHON3运行启用", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isQuickExit() {
        return Hawk.get("快速退出", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isRealtimeSubtitleEnabled() {
        return Hawk.get("字幕端侧语音", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isRemoteCacheEnabled() {
        return Hawk.get("图片缓存开关", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isRtpProxy() {
        return Hawk.get("proxyRtpGlobal", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isRtspProxy() {
        return Hawk.get("proxyRtspGlobal", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isRtspProxyActive() {
        return Hawk.get("proxyRtspGlobal", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isRtspProxyEnabled() {
        return Hawk.get("proxyRtspGlobal", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isRunOnStartup() {
        return Hawk.get("PYTHON3启动时运行", Boolean.valueOf(false)).booleanValue();
    }
    /**
     * isScriptCache, isScriptCacheEnabled and isPhpCacheEnabled share 脚本缓存.
     */
    public boolean isScriptCache() {
        return Hawk.get("脚本缓存", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isScriptCacheEnabled() {
        return Hawk.get("脚本缓存", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isPhpCacheEnabled() {
        return Hawk.get("脚本缓存", Boolean.valueOf(false)).booleanValue();
    }
    public static boolean isScriptDebug() {
        return Hawk.get("远程调试", Boolean.valueOf(false)).booleanValue();
    }
    public static boolean isSecondaryFlag() {
        return Hawk.get("secondaryFlag", Boolean.valueOf(false)).booleanValue();
    }
    /**
     * The one boolean getter whose default is true, so the shortcut menu stays on until it is
     * saved off.
     */
    public boolean isShortcutsMenu() {
        return Hawk.get("快捷菜单", Boolean.valueOf(true)).booleanValue();
    }
    public boolean isShowNetSpeed() {
        return Hawk.get("显示网速", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isShowOriginal() {
        return Hawk.get("字幕同语显示", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isShowTime() {
        return Hawk.get("显示时间", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isSkipPassword() {
        return Hawk.get("关闭密码", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isSoftwareDecoding() {
        return Hawk.get("softwareDecoding", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isStartOnLaunch() {
        return Hawk.get("PHP启动时运行", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isSubtitleAvailable() {
        return Hawk.get("字幕翻译", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isSubtitleEdgeSpeech() {
        return Hawk.get("字幕端侧语音", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isSubtitleSameLangDual() {
        return Hawk.get("字幕同语显示", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isSubtitleTranslate() {
        return Hawk.get("字幕翻译", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isSurfaceReuseEnabled() {
        return Hawk.get("surfaceReuseEnabled", Boolean.valueOf(false)).booleanValue();
    }
    public static boolean isTertiaryFlag() {
        return Hawk.get("tertiaryFlag", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isTimeShiftOn() {
        return Hawk.get("开启时移", Boolean.valueOf(false)).booleanValue();
    }
    /**
     * isTrackMemory and isTrackMemoryEnabled share 轨道记忆.
     */
    public boolean isTrackMemory() {
        return Hawk.get("轨道记忆", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isTrackMemoryEnabled() {
        return Hawk.get("轨道记忆", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isTranslateEnabled() {
        return Hawk.get("字幕翻译", Boolean.valueOf(false)).booleanValue();
    }
    /**
     * isTunnelMode and isTunneling share 隧道模式.
     */
    public static boolean isTunnelMode() {
        return Hawk.get("隧道模式", Boolean.valueOf(false)).booleanValue();
    }
    public static boolean isTunneling() {
        return Hawk.get("隧道模式", Boolean.valueOf(false)).booleanValue();
    }
    public boolean isUdpProxyEnabled() {
        return Hawk.get("proxyRtpGlobal", Boolean.valueOf(false)).booleanValue();
    }
    public static boolean isVolumeNormalize() {
        return Hawk.get("volumeNormalize", Boolean.valueOf(false)).booleanValue();
    }
    public static boolean isWebPageLoadImages() {
        return Hawk.get("网页加载图片", Boolean.valueOf(false)).booleanValue();
    }
    /**
     * setAlistPackagePath and setAlistPackageSource write the same ALIST_PACKAGE_SOURCE key.
     */
    public void setAlistPackagePath(String value) {
        Hawk.put("ALIST_PACKAGE_SOURCE", value);
    }
    public static void setAlistPackageSource(String value) {
        Hawk.put("ALIST_PACKAGE_SOURCE", value);
    }
    public static void setAlistPort(int value) {
        Hawk.put("alistPort", value);
    }
    /**
     * The value is passed as a long so it is stored as a Long, matching the Long default that
     * getAnalyzeDuration reads with.
     */
    public void setAnalyzeDuration(long value) {
        Hawk.put("analyzeDuration", value);
    }
    public void setAsrDelay(int value) {
        Hawk.put("asrDelay", value);
    }
    public void setAsrEnabled(boolean value) {
        Hawk.put("字幕端侧语音", value);
    }
    public void setAsrGain(int value) {
        Hawk.put("asrGain", value);
    }
    public static void setAudioSoft(boolean value) {
        Hawk.put("audioSoft", value);
    }
    /**
     * setBackgroundIndex and setBackgroundThemeSelect both write backgroundThemeSelect.
     */
    public static void setBackgroundIndex(int value) {
        Hawk.put("backgroundThemeSelect", value);
    }
    public static void setBackgroundThemeSelect(int value) {
        Hawk.put("backgroundThemeSelect", value);
    }
    public static void setBottomWidth(int value) {
        Hawk.put("bottomWidth", value);
    }
    public void setBufferForPlaybackMs(int value) {
        Hawk.put("bufferForPlaybackMs", value);
    }
    public static void setBufferLevel(int value) {
        Hawk.put("bufferLevel", value);
    }
    /**
     * Stores a long, which getCacheBufferMs narrows to an int when reading.
     */
    public void setCacheBufferMs(long value) {
        Hawk.put("cacheBufferMs", value);
    }
    public void setCacheMb(int value) {
        Hawk.put("cacheMb", value);
    }
    public static void setCacheMode(int value) {
        Hawk.put("cacheMode", value);
    }
    /**
     * Delegates to setCacheMb, so both getCacheSize and getCacheMb see the new value.
     */
    public void setCacheSize(int value) {
        setCacheMb(value);
    }
    public void setChunkSize(long value) {
        Hawk.put("chunkSize", value);
    }
    /**
     * setCustomConf, setCustomConfSource and setMpvConfFilePath write mpvConfFilePath.
     */
    public static void setCustomConf(String value) {
        Hawk.put("mpvConfFilePath", value);
    }
    public void setCustomConfSource(String value) {
        Hawk.put("mpvConfFilePath", value);
    }
    /**
     * setCustomConfText and setMpvConf write MPV_CUSTOM_CONF, which is separate from the file path
     * key.
     */
    public static void setCustomConfText(String value) {
        Hawk.put("MPV_CUSTOM_CONF", value);
    }
    public static void setDeinterlaceMode(int value) {
        Hawk.put("deinterlaceMode", value);
    }
    public void setEdgeSpeechEnabled(boolean value) {
        Hawk.put("字幕端侧语音", value);
    }
    public static void setFastSwitch(boolean value) {
        Hawk.put("fastSwitch", value);
    }
    public static void setFccServer(String value) {
        Hawk.put("fccServer", value);
    }
    public static void setFccType(int value) {
        Hawk.put("fccType", value);
    }
    public static void setFlagT(boolean value) {
        Hawk.put("flagT", value);
    }
    public static void setFlagU(boolean value) {
        Hawk.put("flagU", value);
    }
    public void setListUiStyle(int value) {
        Hawk.put("listUiStyle", value);
    }
    public void setLiveSubtitleEnabled(boolean value) {
        Hawk.put("字幕端侧语音", value);
    }
    public void setMaxBuffer(long value) {
        Hawk.put("maxBuffer", value);
    }
    public void setMaxBufferMs(int value) {
        Hawk.put("maxBufferMs", value);
    }
    public void setMinBuffer(long value) {
        Hawk.put("minBuffer", value);
    }
    public static void setMpvConf(String value) {
        Hawk.put("MPV_CUSTOM_CONF", value);
    }
    public static void setMpvConfFilePath(String value) {
        Hawk.put("mpvConfFilePath", value);
    }
    public static void setNodePackageSource(String value) {
        Hawk.put("NODE_PACKAGE_SOURCE", value);
    }
    /**
     * Same key as setNodeServiceScripts. Both replace the whole nodeServiceScripts list.
     */
    public void setNodeScriptPaths(ArrayList<String> value) {
        Hawk.put("nodeServiceScripts", value);
    }
    public static void setNodeScripts(ArrayList<String> value) {
        Hawk.put("nodeScripts", value);
    }
    public static void setNodeServiceScripts(ArrayList<String> value) {
        Hawk.put("nodeServiceScripts", value);
    }
    public static void setOperator(int value) {
        Hawk.put("fccType", value);
    }
    public static void setPhpPackageSource(String value) {
        Hawk.put("PHP_PACKAGE_SOURCE", value);
    }
    public void setProbeSize(long value) {
        Hawk.put("probeSize", value);
    }
    /**
     * Writes the per-index key that getProxyRtp, getRtpMode and getUdpProxyChoice read; setRtpMode
     * writes the same key.
     */
    public void setProxyRtp(int index, int value) {
        Hawk.put("proxyRtp_" + index, value);
    }
    public void setProxyRtpGlobal(boolean value) {
        Hawk.put("proxyRtpGlobal", value);
    }
    /**
     * setProxyRtsp and setRtspMode both write proxyRtsp_ followed by the index.
     */
    public void setProxyRtsp(int index, int value) {
        Hawk.put("proxyRtsp_" + index, value);
    }
    public void setProxyRtspGlobal(boolean value) {
        Hawk.put("proxyRtspGlobal", value);
    }
    public static void setPython3PackageSource(String value) {
        Hawk.put("PYTHON3_PACKAGE_SOURCE", value);
    }
    public static void setPython3ServiceScripts(ArrayList<String> value) {
        Hawk.put("python3ServiceScripts", value);
    }
    public static void setPythonScripts(ArrayList value) {
        Hawk.put("pythonScripts", value);
    }
    public void setRtpMode(int index, int value) {
        Hawk.put("proxyRtp_" + index, value);
    }
    public void setRtpProxy(boolean value) {
        Hawk.put("proxyRtpGlobal", value);
    }
    public void setRtspMode(int index, int value) {
        Hawk.put("proxyRtsp_" + index, value);
    }
    public void setRtspProxy(boolean value) {
        Hawk.put("proxyRtspGlobal", value);
    }
    public void setRtspProxyActive(boolean value) {
        Hawk.put("proxyRtspGlobal", value);
    }
    public void setRtspProxyEnabled(boolean value) {
        Hawk.put("proxyRtspGlobal", value);
    }
    public static void setSecondaryFlag(boolean value) {
        Hawk.put("secondaryFlag", value);
    }
    public static void setServerAddr(String value) {
        Hawk.put("fccServer", value);
    }
    /**
     * Replaces the python3ServiceScripts list that getServiceScriptPaths and getScriptList read.
     */
    public void setServiceScriptPaths(ArrayList<String> value) {
        Hawk.put("python3ServiceScripts", value);
    }
    public void setSubscriptionList(ArrayList<String> value) {
        Hawk.put("subscriptionList", value);
    }
    public void setSubtitleAsrLead(int value) {
        Hawk.put("subtitleAsrLead", value);
    }
    /**
     * setSubtitleAsrModel and setSubtitleModel write 字幕识别模型, and the clear methods delete it.
     */
    public void setSubtitleAsrModel(String value) {
        Hawk.put("字幕识别模型", value);
    }
    public void setSubtitleAsrSilence(int value) {
        Hawk.put("subtitleAsrSilence", value);
    }
    /**
     * setSubtitleAsrVad and setVadEngine write 字幕识别VAD. load() copies that key into vadEngine on
     * the next load, not at once.
     */
    public void setSubtitleAsrVad(int value) {
        Hawk.put("字幕识别VAD", value);
    }
    public void setSubtitleEdgeSpeech(boolean value) {
        Hawk.put("字幕端侧语音", value);
    }
    /**
     * setSubtitleEdgeThickness and setSubtitleMargin both write subtitleMargin.
     */
    public void setSubtitleEdgeThickness(int value) {
        Hawk.put("subtitleMargin", value);
    }
    public static void setSubtitleLlmBaseUrl(String value) {
        Hawk.put("subtitleLlmBaseUrl", value);
    }
    public void setSubtitleMargin(int value) {
        Hawk.put("subtitleMargin", value);
    }
    public void setSubtitleModel(String value) {
        Hawk.put("字幕识别模型", value);
    }
    public static void setSubtitleMtranUrl(String value) {
        Hawk.put("subtitleMtranUrl", value);
    }
    /**
     * Writes subtitleSize, the same key that setSubtitleSize writes.
     */
    public void setSubtitleOffset(int value) {
        Hawk.put("subtitleSize", value);
    }
    public void setSubtitleSize(int value) {
        Hawk.put("subtitleSize", value);
    }
    public static void setTertiaryFlag(boolean value) {
        Hawk.put("tertiaryFlag", value);
    }
    /**
     * Feeds the four textSize getters and getDefaultValue.
     */
    public void setTextSize(int value) {
        Hawk.put("textSize", value);
    }
    public void setVadEngine(int value) {
        Hawk.put("字幕识别VAD", value);
    }
    public static void setVolumeNormalize(boolean value) {
        Hawk.put("volumeNormalize", value);
    }
    /**
     * An empty string makes getX5CorePathEffective fall back to the default path.
     */
    public static void setX5CorePath(String value) {
        Hawk.put("X5_CORE_PATH", value);
    }
    public String getActiveModelKey() {
        return Hawk.get("字幕识别模型", "");
    }
    /**
     * Gives the same result as getX5CorePath.
     */
    public String getCoreFilePath() {
        return getX5CorePathEffective();
    }
    /**
     * Reads the same key as isHideNumber.
     */
    public boolean isChannelNumberHidden() {
        return Hawk.get("隐藏序号", Boolean.valueOf(false)).booleanValue();
    }
    /**
     * Reads the same key as isHideFavor.
     */
    public boolean isFavoriteHidden() {
        return Hawk.get("关闭收藏", Boolean.valueOf(false)).booleanValue();
    }
    /**
     * Reads 记忆进度, the key isMemoryPosition reads.
     */
    public boolean isVodEnabled() {
        return Hawk.get("记忆进度", Boolean.valueOf(false)).booleanValue();
    }
}
