package config;

import com.github.tvbox.osc.ui.tv.live.Setting;

/**
 * Hands out the live settings.
 */
public class ConfigHolder {

    public static Setting instance() {
        return Setting.get();
    }
}
