package androidx.sqlite.util;

import java.util.regex.Matcher;
import com.github.tvbox.osc.ui.tv.live.BackGroundDrawableUtil;
import android.graphics.drawable.GradientDrawable;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e7u6e3u6e3u6e8 {

    public static boolean _۟ۡۢۥۨ(Object matcher) {
        return ((Matcher) matcher).find();
    }

    public static GradientDrawable _۟ۦ۠ۤۨ() {
        return BackGroundDrawableUtil.bgDrawable5;
    }
}
