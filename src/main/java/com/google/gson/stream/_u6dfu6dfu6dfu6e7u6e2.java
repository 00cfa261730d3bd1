package com.google.gson.stream;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.live.Setting;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6dfu6e7u6e2 {

    /** The list text size in pixels: the base size plus the user's offset. */
    public static float _ۡۥۢۡ() {
        return LivePlayActivity.baseTextSize + Setting.get().getTextSize();
    }
}
