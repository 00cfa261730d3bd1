package androidx.customview.view;

import android.text.TextUtils;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e3u6dfu6e4u6e8 {

    public static TextUtils.TruncateAt _ۣۡۨ۟() {
        return TextUtils.TruncateAt.MARQUEE;
    }
}
