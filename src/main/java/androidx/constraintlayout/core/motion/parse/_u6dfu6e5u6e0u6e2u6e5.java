package androidx.constraintlayout.core.motion.parse;

import com.github.tvbox.osc.ui.adapter.LiveSettingGroupAdapter;
import android.view.View;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e5u6e0u6e2u6e5 {

    /** Returns the text as it stands, undecoded. */
    public static String _۟ۥۡۥ۠(String text) {
        return text;
    }

    public static void _۟ۡۢۦۦ(Object listener, int position, Object view) {
        ((LiveSettingGroupAdapter.setOnSelectListener) listener).onSelect(position, (View) view);
    }
}
