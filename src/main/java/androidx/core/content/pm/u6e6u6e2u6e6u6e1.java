package androidx.core.content.pm;

import com.github.tvbox.osc.R;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e6u6e2u6e6u6e1 {

    // With the number shown, rows use the numbered layout.
    public static Integer _ۣۢۧۨ() {
        return 0x7f14b22e ^ R.layout.item_live_channel_number;
    }
}
