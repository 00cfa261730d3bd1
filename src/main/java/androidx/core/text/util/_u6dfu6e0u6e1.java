package androidx.core.text.util;

import com.github.tvbox.osc.ui.adapter.ClearDataAdapter;
import java.util.ArrayList;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e0u6e1 {

    public static ArrayList ۥۧۧۢ(Object adapter) {
        return ((ClearDataAdapter) adapter).items;
    }
}
