package androidx.cursoradapter;

import com.github.tvbox.osc.ui.dialog.LiveUrlDialog;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6dfu6e0u6e8 {

    public static CustomRecyclerView _۟۠ۥۣ۟(Object dialog) {
        return ((LiveUrlDialog) dialog).listView;
    }
}
