package com.sun.jna.win32;

import com.github.tvbox.osc.ui.tv.live.JsUtil;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e5u6e5u6e8u6e0 {

    public static String _ۢۥۤۧ(byte[] bytes) {
        return JsUtil.bytesToHex(bytes);
    }
}
