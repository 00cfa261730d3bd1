package androidx.media;

import com.github.tvbox.osc.ui.tv.live.AppPathName;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e3u6e2u6e6u6e5 {

    public static void _۟ۢۥۦ۟(String[] roots, int mode) {
        AppPathName.scanLiveGroups(roots, mode);
    }
}
