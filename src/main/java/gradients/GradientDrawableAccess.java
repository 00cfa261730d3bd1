/*
 * Hands callers the shared gradient drawable kept in BackGroundDrawableUtil's static field
 * bgDrawable11.
 */
package gradients;

import android.graphics.drawable.GradientDrawable;
import com.github.tvbox.osc.ui.tv.live.BackGroundDrawableUtil;

/**
 * Reads themed background drawable 11 of BackGroundDrawableUtil.
 */
public class GradientDrawableAccess {

    public static GradientDrawable getBgDrawable11() {
        return BackGroundDrawableUtil.bgDrawable11;
    }
}
