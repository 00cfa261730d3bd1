/*
 * Wraps the Hawk key-value store. Static and instance methods alike read and write Hawk directly,
 * so the single INSTANCE holds no state and every read sees the latest put. Typed getters return a
 * default for keys never stored. Two flags come from AppSettings instead, and the default methods
 * return fixed zeros without touching storage.
 */
package com.github.tvbox.osc.ui.tv.live;

import com.orhanobut.hawk.Hawk;

import app.nodejs.AppSettings;

/**
 * The live screen's settings, kept in Hawk: plain key access, the values the list screens read and
 * the defaults the selection dialogs start from.
 */
public class Setting {
    /**
     * get() and getInstance() return this same stateless object.
     */
    private static final Setting INSTANCE = new Setting();

    public static Setting get() {
        return INSTANCE;
    }

    public static Setting getInstance() {
        return INSTANCE;
    }

    /**
     * Hawk returns defaultValue when the key was never stored.
     */
    public static Object get(String key, Object defaultValue) {
        return Hawk.get(key, defaultValue);
    }

    public static void put(String key, Object value) {
        Hawk.put(key, value);
    }

    public static void putLineSize(int value) {
        Hawk.put("line_size", value);
    }

    public static void putLineOpacity(int value) {
        Hawk.put("line_opacity", value);
    }

    public static void putLineSpeed(int value) {
        Hawk.put("line_speed", value);
    }

    public boolean contains(String key) {
        return Hawk.contains(key);
    }

    public void update(String key, Object value) {
        Hawk.put(key, value);
    }

    public Object getValue(String key, Object defaultValue) {
        return Hawk.get(key, defaultValue);
    }

    /**
     * An offset, not a size: LiveStyle adds it to LivePlayActivity.baseTextSize.
     */
    public int getTextSize() {
        return Hawk.get("textSize", 0);
    }

    public int getEpgMode() {
        return Hawk.get("epg_mode", 0);
    }

    public int getDimMode() {
        return Hawk.get("dim_mode", 0);
    }

    public boolean isSkipPassword() {
        return Hawk.get("skip_password", false);
    }

    /**
     * These two read AppSettings rather than Hawk, so put with any key does not change them.
     */
    public boolean isFavoriteHidden() {
        return AppSettings.getInstance().isFavoriteHidden();
    }

    public boolean isShortcutsEnabled() {
        return AppSettings.getInstance().isShortcutsMenu();
    }

    public boolean isEpgDisabled() {
        return Hawk.get("epg_disabled", false);
    }

    /**
     * Channel numbers show unless turned off; logos stay hidden unless turned on.
     */
    public boolean isShowChannelNumber() {
        return Hawk.get("show_channel_number", true);
    }

    public boolean isShowChannelLogo() {
        return Hawk.get("show_channel_logo", false);
    }

    /**
     * Index into the EPG dialog's categories, which its click listener cycles as (value + 1) %
     * size; e.g. with 3 categories, 2 wraps to 0.
     */
    public int getEpgShowType() {
        return Hawk.get("epg_show_type", 0);
    }

    public int getRtspTcp() {
        return Hawk.get("rtsp_tcp", 0);
    }

    public int getShowNavBar() {
        return Hawk.get("show_nav_bar", 0);
    }

    public int getThemeSelect() {
        return Hawk.get("theme_select", 0);
    }

    /**
     * Index into the EPG dialog's tabs, cycled the same way by its click listener.
     */
    public int getEpgCacheSelect() {
        return Hawk.get("epg_cache_select", 0);
    }

    /**
     * Constants; nothing stored changes these defaults.
     */
    public int defaultBackgroundTheme() {
        return 0;
    }

    public int defaultBootReceiver() {
        return 0;
    }

    public int defaultDns() {
        return 0;
    }

    public int defaultRenderView() {
        return 0;
    }

    public int defaultResolutionMode() {
        return 0;
    }
}
