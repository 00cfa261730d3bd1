package com.kingja.loadsir.core;

import com.github.tvbox.osc.R;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e6u6e3u6e8 {

    public static Integer _ۣ۟ۧۡۡ() {
        return 0x7f11a9b0 ^ R.id.channel_item_number;
    }
}
