/*
 * Casts untyped arguments and forwards them, appending text to a StringBuilder or applying
 * gradient colour strings to a drawable, beside one constant getter.
 */
package com.google.zxing.pdf417.decoder.ec;

import com.github.tvbox.osc.ui.tv.live.BackGroundDrawableUtil;
import android.graphics.drawable.GradientDrawable;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e7u6e7u6e3u6e1 {

    public static int ۦۤ۟ۨ() {
        return -1;
    }

    public static StringBuilder _۟۟ۢ۠(Object builder, Object text) {
        // Returns the same builder, so calls can chain.
        return ((StringBuilder) builder).append((String) text);
    }

    public static void _ۣۣ۠(Object drawable, String[] colorStrings, float alpha) {
        BackGroundDrawableUtil.applyGradient((GradientDrawable) drawable, colorStrings, alpha);
    }
}
