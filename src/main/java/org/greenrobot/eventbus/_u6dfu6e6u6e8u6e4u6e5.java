package org.greenrobot.eventbus;

import com.github.tvbox.osc.R;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e6u6e8u6e4u6e5 {

    // The block it guards is filler that parses a junk literal; this value skips it.
    public static int _ۣۣۡۤ() {
        return 1;
    }

    // Key whose hash turns the base constant into the date row layout.
    public static Integer _۟ۥۣۧۤ() {
        return 0x7f0e1ead ^ R.layout.item_live_epg_date;
    }
}
