package android.support.v4.media;

import com.github.tvbox.osc.ui.tv.live.AppPathName;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e4u6e2u6e6u6e1 {

    public static Integer _ۨۥۧۡ(int value) {
        return Integer.valueOf(value);
    }

    public static String _ۡ۟ۦۧ() {
        return AppPathName.playerDir;
    }
}
