package epg;

import com.github.tvbox.osc.ui.tv.live.Setting;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class EpgSettingAccess {

    public static int getEpgShowType(Object setting) {
        return ((Setting) setting).getEpgShowType();
    }
}
