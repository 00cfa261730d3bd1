/*
 * Static one-line helpers: a String comparison, and reads of two static fields of other app
 * classes.
 */
package androidx.media3.exoplayer.video.spherical;

import com.github.tvbox.osc.ui.tv.live.AppPathName;
import com.github.tvbox.osc.ui.tv.live.BackGroundDrawableUtil;
import android.graphics.drawable.GradientDrawable;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e4u6dfu6dfu6e1 {

    /**
     * Both arguments are cast to String. The sign follows String.compareTo; for example, "a"
     * against "b" gives -1.
     */
    public static int _ۢ۠ۡ۟(Object left, Object right) {
        return ((String) left).compareTo((String) right);
    }

    public static String _ۨۢۡۡ() {
        return AppPathName.pluginDir;
    }

    public static GradientDrawable _ۣۣ۟ۨۡ() {
        return BackGroundDrawableUtil.bgDrawable8;
    }
}
