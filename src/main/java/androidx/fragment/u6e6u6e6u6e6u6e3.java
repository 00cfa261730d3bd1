package androidx.fragment;

import com.github.tvbox.osc.ui.tv.live.Setting;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e6u6e6u6e6u6e3 {

    public static int _۟۠ۡ۠۠(Object setting) {
        return ((Setting) setting).defaultBootReceiver();
    }
}
