package counting;

import com.github.tvbox.osc.ui.tv.live.Setting;

/**
 * The live settings instance.
 */
public class Counter {

    public static Setting count() {
        return Setting.get();
    }
}
