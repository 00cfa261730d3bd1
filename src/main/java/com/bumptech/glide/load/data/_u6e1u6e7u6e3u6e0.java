/*
 * Supplies an adjusted resource id and the live-play activity held by an EPG date adapter.
 */
package com.bumptech.glide.load.data;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.adapter.LiveEpgDateAdapter;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e1u6e7u6e3u6e0 {

    public static Integer _۟ۥۣۡۢ() {
        // The channel icon id XORed with a fixed constant, autoboxed.
        return 0x7f0b6bff ^ R.id.channel_item_icon;
    }

    public static LivePlayActivity ۥۢۥ۠(Object adapter) {
        return ((LiveEpgDateAdapter) adapter).activity;
    }
}
