package settings;

import com.github.tvbox.osc.ui.tv.live.Setting;

/**
 * Access to the live settings store.
 */
public class SettingStore {

    public static Setting getSetting() {
        return Setting.get();
    }
}
