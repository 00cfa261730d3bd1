/*
 * Wrappers that cast untyped arguments: one gives a JSON array's element count, the other passes a
 * dialog and text view to ChannelDialog's ellipsize setter.
 */
package androidx.leanback.util;

import com.github.tvbox.osc.ui.dialog.ChannelDialog;
import android.widget.TextView;
import org.json.JSONArray;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e6u6e6u6dfu6df {

    public static int _۟ۡۥ۠ۤ(Object array) {
        return ((JSONArray) array).length();
    }

    public static void _ۣۥۦ۠(Object dialog, Object textView) {
        ChannelDialog.setEllipsizeMode((ChannelDialog) dialog, (TextView) textView);
    }
}
