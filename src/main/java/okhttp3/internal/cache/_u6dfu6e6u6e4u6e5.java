package okhttp3.internal.cache;

import com.github.tvbox.osc.ui.tv.live.ToastUtil;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e6u6e4u6e5 {

    /** Shows a message through ToastUtil with the given toast type. */
    public static void _۟ۦۤۨۥ(int type, String message) {
        ToastUtil.INSTANCE.showToast(type, message);
    }
}
