/*
 * Static pass-throughs that cast Object arguments to view, drawable and string types before
 * calling the Android or regex method, so a wrong type throws ClassCastException.
 */
package okhttp3.internal.publicsuffix;

import android.view.View;
import android.widget.TextView;
import java.util.regex.Pattern;
import android.graphics.drawable.GradientDrawable;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e8u6e1u6e0u6e5 {

    public static void _۟ۧۢۡۨ(Object textView, Object text) {
        ((TextView) textView).setText((CharSequence) text);
    }

    public static void _ۢۦۤ۟(Object view, int resId) {
        ((View) view).setBackgroundResource(resId);
    }

    public static Pattern _۟۠۠ۡ(Object regex) {
        // Compiles a new Pattern on each call; an invalid regex throws PatternSyntaxException.
        return Pattern.compile((String) regex);
    }

    public static void _۟ۡۦۨ(Object drawable, int[] colors) {
        ((GradientDrawable) drawable).setColors(colors);
    }
}
