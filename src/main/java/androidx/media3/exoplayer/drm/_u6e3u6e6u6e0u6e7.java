package androidx.media3.exoplayer.drm;

import android.graphics.Color;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e3u6e6u6e0u6e7 {

    public static int ۥ۟ۢۥ(int color) {
        return Color.green(color);
    }
}
