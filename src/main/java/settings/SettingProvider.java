package settings;

import com.github.tvbox.osc.ui.tv.live.Setting;

/**
 * The live settings instance.
 */
public class SettingProvider {

    public static Setting get() {
        return Setting.get();
    }
}
