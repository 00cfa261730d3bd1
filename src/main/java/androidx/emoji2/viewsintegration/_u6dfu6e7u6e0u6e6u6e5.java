package androidx.emoji2.viewsintegration;

import android.graphics.drawable.GradientDrawable;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e7u6e0u6e6u6e5 {

    public static String _ۣۣ۟ۡۤ(Object builder) {
        return builder.toString();
    }

    public static void _ۨۡۡۥ(Object drawable, Object orientation) {
        ((GradientDrawable) drawable).setOrientation((GradientDrawable.Orientation) orientation);
    }
}
