/*
 * Static accessors on plain Objects: one returns a ClearDataAdapter's items list, the other sets
 * the title of an XmlTv programme entry.
 */
package androidx.core.text.util;

import com.github.tvbox.osc.ui.adapter.ClearDataAdapter;
import java.util.ArrayList;
import com.github.tvbox.osc.bean.XmlTv;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e0u6e1 {

    public static ArrayList ۥۧۧۢ(Object adapter) {
        return ((ClearDataAdapter) adapter).items;
    }

    public static void _ۣۦ(Object program, Object title) {
        ((XmlTv.XmlprogrammeEpgData) program).title = (String) title;
    }
}
