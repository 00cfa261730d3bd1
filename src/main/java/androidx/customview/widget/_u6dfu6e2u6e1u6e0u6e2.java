package androidx.customview.widget;

import com.github.tvbox.osc.ui.tv.live.ToastUtil;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e2u6e1u6e0u6e2 {

    public static void _ۣۣ۟۠ۢ(int type, String message) {
        ToastUtil.INSTANCE.showToast(type, message);
    }
}
