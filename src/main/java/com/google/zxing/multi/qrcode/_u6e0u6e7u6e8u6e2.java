package com.google.zxing.multi.qrcode;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.BaseSelectionAdapter;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e7u6e8u6e2 {

    public static LivePlayActivity _ۢۤۦۤ(Object adapter) {
        return ((BaseSelectionAdapter) adapter).activity;
    }
}
