package com.google.zxing.common;

import com.github.tvbox.osc.ui.tv.live.Setting;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e3u6e7u6e1u6df {

    public static void _۠ۨۥۢ(Object key, Object value) {
        Setting.put((String) key, value);
    }
}
