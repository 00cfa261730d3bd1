package androidx.lifecycle.viewmodel;

import com.github.tvbox.osc.ui.tv.live.BackGroundDrawableUtil;
import android.util.Base64;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e1u6e4u6e1u6e7 {

    public static String[] _ۤۢۦۤ() {
        return BackGroundDrawableUtil.fallbackStrings;
    }

    public static String _۟ۧ۟ۨ(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }
}
