package rtsp;

import com.github.tvbox.osc.ui.tv.live.Setting;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class RtspSettings {

    public static int selectedIndex(Object setting) {
        return ((Setting) setting).getRtspTcp();
    }
}
