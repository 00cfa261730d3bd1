/*
 * Returns the current value of the static bgDrawable3 of BackGroundDrawableUtil, so every caller
 * shares that one drawable object.
 */
package backgrounds;

import android.graphics.drawable.GradientDrawable;
import com.github.tvbox.osc.ui.tv.live.BackGroundDrawableUtil;

/**
 * Reads themed background drawable 3 of BackGroundDrawableUtil.
 */
public class BackgroundDrawables {

    public static GradientDrawable getBgDrawable3() {
        return BackGroundDrawableUtil.bgDrawable3;
    }
}
