package com.google.zxing.qrcode.encoder;

import com.github.tvbox.osc.ui.adapter.LiveEpgDateAdapter;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e6u6e5u6e7u6e5 {

    public static LiveEpgDateAdapter.setOnSelectListener _ۢۢۧۦ(Object adapter) {
        return ((LiveEpgDateAdapter) adapter).onSelectListener;
    }
}
