package androidx.media3.exoplayer.video.spherical;

import com.github.tvbox.osc.ui.tv.live.BackGroundDrawableUtil;
import android.graphics.drawable.GradientDrawable;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e1u6e4u6e5u6e2 {

    // The guarded path is taken when this is above 0.
    public static int _۟ۢۤ۟ۡ() {
        return 1;
    }

    public static GradientDrawable _۟ۥۨ۠۠() {
        return BackGroundDrawableUtil.bgDrawable13;
    }
}
