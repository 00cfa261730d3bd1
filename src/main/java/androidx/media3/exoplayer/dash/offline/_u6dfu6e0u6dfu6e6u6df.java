package androidx.media3.exoplayer.dash.offline;

import com.github.tvbox.osc.ui.tv.live.Setting;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e0u6dfu6e6u6df {

    public static Setting _۠۟ۧ۟() {
        return Setting.getInstance();
    }
}
