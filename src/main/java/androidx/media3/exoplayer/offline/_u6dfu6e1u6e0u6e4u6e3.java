package androidx.media3.exoplayer.offline;

import com.github.tvbox.osc.ui.tv.live.AppPathName;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e1u6e0u6e4u6e3 {

    public static String _ۢۥۡۨ() {
        return AppPathName.cacheDir;
    }
}
