package androidx.constraintlayout.core.motion.utils;

import com.github.tvbox.osc.ui.tv.live.AppPathName;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e2u6dfu6e3u6e3 {

    public static String _۟ۧۥۨۦ() {
        return AppPathName.logDir;
    }
}
