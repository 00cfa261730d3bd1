/*
 * Casts untyped arguments and forwards them, turning bytes into hex text or loading a channel's
 * icon into an image view.
 */
package com.sun.jna.win32;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.bean.LiveChannelItem;
import android.widget.ImageView;
import com.github.tvbox.osc.ui.tv.live.JsUtil;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e5u6e5u6e8u6e0 {

    public static String _ۢۥۤۧ(byte[] bytes) {
        return JsUtil.bytesToHex(bytes);
    }

    /**
     * The force flag is passed through unchanged, so its effect is decided inside loadIcon.
     */
    public static void _۟ۡۨ۟ۧ(Object activity, Object item, Object view, boolean force) {
        ((LivePlayActivity) activity).loadIcon((LiveChannelItem) item, (ImageView) view, force);
    }
}
