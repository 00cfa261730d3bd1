package androidx.core.os;

import com.github.tvbox.osc.base.App;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e4u6e8u6e7u6e4 {

    public static App _ۤۦۦۢ() {
        return App.instance;
    }
}
