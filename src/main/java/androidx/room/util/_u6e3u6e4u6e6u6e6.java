package androidx.room.util;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e3u6e4u6e6u6e6 {

    public static LivePlayActivity ۦۣ۟ۦ() {
        return LivePlayActivity.instance;
    }
}
