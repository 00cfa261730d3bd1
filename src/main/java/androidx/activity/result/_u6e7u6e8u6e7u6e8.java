package androidx.activity.result;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e7u6e8u6e7u6e8 {

    public static void _۟ۢۨۤۦ(Object activity) {
        ((LivePlayActivity) activity).refreshUi();
    }
}
