package settings;

import com.github.tvbox.osc.ui.tv.live.Setting;

/**
 * Access to the live settings.
 */
public class SettingsStore {

    public static Setting load() {
        return Setting.getInstance();
    }
}
