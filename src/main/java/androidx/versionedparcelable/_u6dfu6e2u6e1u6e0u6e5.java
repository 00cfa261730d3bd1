package androidx.versionedparcelable;

import com.github.tvbox.osc.ui.tv.live.Setting;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e2u6e1u6e0u6e5 {

    public static int ۥۢۨۢ(Object setting) {
        return ((Setting) setting).getThemeSelect();
    }
}
