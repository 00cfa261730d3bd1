package androidx.drawerlayout.widget;

import com.github.tvbox.osc.R;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e5u6e0u6dfu6e4 {

    public static Integer ۦۣۡۧ() {
        return 0x7f11b5d0 ^ R.id.tv_epg_day;
    }
}
