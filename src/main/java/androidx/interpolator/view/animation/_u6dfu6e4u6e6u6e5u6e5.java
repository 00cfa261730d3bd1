package androidx.interpolator.view.animation;

import com.github.tvbox.osc.R;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e4u6e6u6e5u6e5 {

    /** Its hash, XORed with the stored constant, gives the settings row's text view id. */
    public static Object _ۣ۟ۢۢۥ() {
        return Integer.valueOf(0x7f11a5ca ^ R.id.tv_setting_item);
    }
}
