package androidx.constraintlayout.core.state.helpers;

import java.util.ArrayList;

import com.github.tvbox.osc.ui.adapter.LiveEpgDateAdapter;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6e7 {

    // The block it guards is filler that parses a junk literal; this value skips it.
    public static int _ۣۣ۟۠ۢ() {
        return -1;
    }

    public static ArrayList _ۤۢۨۧ() {
        return LiveEpgDateAdapter.dates;
    }
}
