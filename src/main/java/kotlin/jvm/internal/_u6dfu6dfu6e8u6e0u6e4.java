package kotlin.jvm.internal;

import android.widget.TextView;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6e8u6e0u6e4 {

    public static void _۟ۥۧۡۦ(Object textView, int color) {
        ((TextView) textView).setTextColor(color);
    }
}
