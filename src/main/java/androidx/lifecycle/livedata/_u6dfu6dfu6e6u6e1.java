package androidx.lifecycle.livedata;

import android.widget.TextView;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6e6u6e1 {

    public static void _ۣ۟ۢۨۢ(Object textView, Object text) {
        ((TextView) textView).setText((CharSequence) text);
    }
}
