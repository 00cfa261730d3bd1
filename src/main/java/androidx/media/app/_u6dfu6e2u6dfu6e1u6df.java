package androidx.media.app;

import com.github.tvbox.osc.R;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e2u6dfu6e1u6df {

    // The row's view ids are base constants XOR the hash of these keys.
    public static Integer _۟ۢۢۤۨ() {
        return 0x7f11aeed ^ R.id.channel_item_layout;
    }
}
