package com.tencent.smtt.export.external.interfaces;

import com.github.tvbox.osc.ui.tv.live.Setting;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e4u6dfu6e4 {

    public static int ۥۥۧۦ(Object setting) {
        return ((Setting) setting).defaultBackgroundTheme();
    }

    public static int _۟ۤ۠ۡۧ() {
        return 0;
    }
}
