package resolution;

import com.github.tvbox.osc.ui.tv.live.Setting;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class ResolutionDefaults {

    public static int defaultMode(Object setting) {
        return ((Setting) setting).defaultResolutionMode();
    }
}
