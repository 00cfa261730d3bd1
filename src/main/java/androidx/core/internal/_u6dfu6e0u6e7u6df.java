package androidx.core.internal;

import com.github.tvbox.osc.ui.tv.live.Setting;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e0u6e7u6df {

    public static int _۟ۦ۟ۥۧ(Object setting) {
        return ((Setting) setting).defaultDns();
    }

    // The channel dialog is returned only when this is zero or less.
    public static int _۟ۤۥ۠ۥ() {
        return 0;
    }
}
