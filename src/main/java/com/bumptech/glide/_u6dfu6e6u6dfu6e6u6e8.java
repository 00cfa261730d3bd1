package com.bumptech.glide;

import android.widget.PopupWindow;
import com.github.tvbox.osc.ui.tv.live.AppPathName;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e6u6dfu6e6u6e8 {

    public static boolean _۟ۡ۟ۥ۟(Object popup) {
        return ((PopupWindow) popup).isShowing();
    }

    public static String _۟ۦۢۥۧ() {
        return AppPathName.downloadDir;
    }
}
