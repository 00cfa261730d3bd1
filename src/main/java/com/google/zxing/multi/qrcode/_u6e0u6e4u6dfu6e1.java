package com.google.zxing.multi.qrcode;

import android.graphics.drawable.GradientDrawable;
import com.github.tvbox.osc.ui.tv.live.BackGroundDrawableUtil;
import java.util.Map;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e4u6dfu6e1 {

    /** The gradient direction of the themed drawables; left to right is chosen. */
    public static GradientDrawable.Orientation _۟ۢۥۧۨ() {
        return GradientDrawable.Orientation.LEFT_RIGHT;
    }

    public static int[] _۟ۢ۠ۡ() {
        return BackGroundDrawableUtil.drawableIds;
    }

    public static boolean _۠ۢ۠۟(Object map, Object key) {
        return ((Map) map).containsKey(key);
    }
}
