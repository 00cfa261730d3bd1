package org.conscrypt.ct;

import com.github.tvbox.osc.ui.tv.live.BackGroundDrawableUtil;
import android.graphics.drawable.GradientDrawable;
import com.google.gson.JsonObject;
import java.io.File;
import com.github.tvbox.osc.ui.tv.live.LocalLogo;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e5u6e0u6e2u6e4 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String _ۨۨۨۢ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static GradientDrawable _ۢۨۨۨ() {
        return BackGroundDrawableUtil.bgDrawable7;
    }

    public static boolean _ۡۢۨۨ(Object object, Object key) {
        return ((JsonObject) object).has((String) key);
    }

    public static void _۟ۥۢۡۦ(Object cachePath, Object fileName) {
        LocalLogo.parseLogoConfig((File) cachePath, (String) fileName);
    }
}
