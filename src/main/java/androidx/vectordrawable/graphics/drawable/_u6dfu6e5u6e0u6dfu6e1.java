package androidx.vectordrawable.graphics.drawable;

import com.github.tvbox.osc.ui.tv.live.AppPathName;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e5u6e0u6dfu6e1 {

    public static String _ۣ۟ۤۤ۟() {
        return AppPathName.configDir;
    }
}
