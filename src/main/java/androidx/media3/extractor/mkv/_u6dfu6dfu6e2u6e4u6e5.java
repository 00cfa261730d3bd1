package androidx.media3.extractor.mkv;

import android.graphics.drawable.Drawable;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6e2u6e4u6e5 {

    /** A fresh copy of the screen's focused-row background, so rows of several lists can hold one each. */
    public static Drawable _۟ۧ۟۟ۤ(Object activity) {
        Drawable drawable = LivePlayActivity.focusedBackground;
        if (drawable == null || drawable.getConstantState() == null) {
            return drawable;
        }
        return drawable.getConstantState().newDrawable();
    }
}
