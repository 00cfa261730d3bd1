package androidx.profileinstaller;

import com.github.tvbox.osc.ui.tv.CustomView.BaseSelectionAdapter;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e4u6e7u6e2u6e5 {

    public static int _ۡ۠ۡۢ(Object adapter) {
        return ((BaseSelectionAdapter) adapter).selectedPosition;
    }

    public static String _۠۠ۥ(Object error, Object builder) {
        return ((StringBuilder) builder).append(error).toString();
    }
}
