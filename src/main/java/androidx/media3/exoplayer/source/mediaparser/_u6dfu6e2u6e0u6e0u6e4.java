package androidx.media3.exoplayer.source.mediaparser;

import android.text.TextUtils;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e2u6e0u6e0u6e4 {

    public static TextUtils.TruncateAt _ۨۤ۟ۧ() {
        return TextUtils.TruncateAt.END;
    }
}
