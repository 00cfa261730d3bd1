package com.sun.jna.win32;

import com.github.tvbox.osc.ui.tv.live.BackGroundDrawableUtil;
import com.github.tvbox.osc.bean.XmlTv;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e0u6dfu6e1u6e0 {

    public static int[][] _ۧۥۤۦ() {
        return BackGroundDrawableUtil.themeIds;
    }

    public static void _۟ۡۨ۟ۦ(Object program, Object stop) {
        ((XmlTv.XmlprogrammeEpgData) program).stop = (String) stop;
    }
}
