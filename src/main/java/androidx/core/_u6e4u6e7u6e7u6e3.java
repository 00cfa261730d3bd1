package androidx.core;

import com.github.tvbox.osc.ui.tv.live.Setting;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e4u6e7u6e7u6e3 {

    public static Object _۟ۦ۠۠ۢ(Object key, Object defaultValue) {
        return Setting.get((String) key, defaultValue);
    }
}
