package androidx.media3.decoder.ffmpeg;

import com.github.tvbox.osc.ui.tv.live.AppPathName;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e5u6e8u6e6u6e0 {

    public static Object _۟ۦۨ۠ۥ() {
        return AppPathName.configCache;
    }
}
