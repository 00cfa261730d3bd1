package androidx.sqlite.util;

import java.io.File;
import java.io.IOException;
import android.graphics.drawable.GradientDrawable;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e7u6e3u6e3u6e7 {

    public static boolean _ۣۧۥۧ(Object file) throws IOException {
        return ((File) file).createNewFile();
    }

    public static void _۟ۥ۟ۤۨ(Object drawable, float x, float y) {
        ((GradientDrawable) drawable).setGradientCenter(x, y);
    }
}
