package navbar;

import com.github.tvbox.osc.ui.tv.live.Setting;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class NavBarSettings {

    public static int selectedIndex(Object setting) {
        return ((Setting) setting).getShowNavBar();
    }
}
