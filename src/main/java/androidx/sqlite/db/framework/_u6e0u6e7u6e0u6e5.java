package androidx.sqlite.db.framework;

import android.view.View;
import com.github.tvbox.osc.ui.adapter.LiveEpgDateAdapter;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e7u6e0u6e5 {

    public static void ۥۣ۟ۢ(Object listener, int position, Object view) {
        ((LiveEpgDateAdapter.setOnSelectListener) listener).onSelect(position, (View) view);
    }
}
