/*
 * Hands a gradient drawable and a color to a BackGroundDrawableUtil instance, which applies the
 * color.
 */
package theme;

import android.graphics.drawable.GradientDrawable;
import com.github.tvbox.osc.ui.tv.live.BackGroundDrawableUtil;

/**
 * Tints one themed drawable through BackGroundDrawableUtil.
 */
public class ThemeColors {

    public static void apply(Object util, GradientDrawable drawable, int color) {
        ((BackGroundDrawableUtil) util).applyColor(drawable, color);
    }
}
