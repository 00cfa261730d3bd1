package androidx.core.telephony;

import android.content.pm.ApplicationInfo;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e1u6e8u6dfu6e5 {

    public static String _۟ۤۡ۠ۨ(Object info) {
        return ((ApplicationInfo) info).dataDir;
    }
}
