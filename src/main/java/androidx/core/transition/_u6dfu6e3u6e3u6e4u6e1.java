package androidx.core.transition;

import com.github.tvbox.osc.ui.tv.live.BackGroundDrawableUtil;
import android.graphics.drawable.GradientDrawable;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e3u6e3u6e4u6e1 {

    // The owning dialog is returned when this is zero or more.
    public static int _۟ۦۡۤۨ() {
        return 0;
    }

    public static GradientDrawable _ۤۡۤۨ() {
        return BackGroundDrawableUtil.bgDrawable10;
    }
}
