/*
 * Hands out the static drawable object itself, so changing it changes what every other reader of
 * the field gets.
 */
package drawables;

import android.graphics.drawable.GradientDrawable;
import com.github.tvbox.osc.ui.tv.live.BackGroundDrawableUtil;

/**
 * Reads themed background drawable 14 of BackGroundDrawableUtil.
 */
public class ThemeDrawables {

    public static GradientDrawable getBgDrawable14() {
        return BackGroundDrawableUtil.bgDrawable14;
    }
}
