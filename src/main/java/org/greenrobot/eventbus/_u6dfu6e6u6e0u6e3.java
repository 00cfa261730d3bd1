package org.greenrobot.eventbus;

import com.github.tvbox.osc.ui.tv.live.JsUtil;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e6u6e0u6e3 {

    public static int _۟۟ۤۧۨ(Object text, Object part) {
        return ((String) text).lastIndexOf((String) part);
    }

    public static byte[] _۟۠ۨ۟۟(byte[] key, int length) {
        return JsUtil.rc4Keystream(key, length);
    }
}
