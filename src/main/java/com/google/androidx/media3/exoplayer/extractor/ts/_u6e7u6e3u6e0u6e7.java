package com.google.androidx.media3.exoplayer.extractor.ts;

import com.github.tvbox.osc.R;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e7u6e3u6e0u6e7 {

    /** Layout key of a settings group row: its hash, XORed with the stored constant, gives the layout. */
    public static Object _۟ۥۤۢۢ() {
        return Integer.valueOf(0x7f0e7753 ^ R.layout.item_live_setting_group);
    }
}
