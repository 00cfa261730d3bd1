package androidx.media3.extractor.text;

import android.widget.TextView;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e3u6e6u6dfu6df {

    public static void _۟ۦۨ۠ۤ(Object textView, int color) {
        ((TextView) textView).setTextColor(color);
    }
}
