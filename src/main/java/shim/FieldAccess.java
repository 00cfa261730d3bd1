package shim;

import android.view.View;
import com.github.tvbox.osc.ui.tv.live.SimpleWebView;
import com.tencent.smtt.sdk.CookieManager;
import player.PlayerEventListener;
import android.view.KeyEvent;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class FieldAccess {

    // The guarded path is taken when this is above 0.
    public static int check() {
        return 1;
    }

    public static void setFlag(Object view, boolean value) {
        ((View) view).setClickable(value);
    }

    /** Chosen: no over-scroll glow on the hidden page view. */
    public static void finishSetup(Object view) {
        ((View) view).setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public static CookieManager cookieManagerOf(Object view) {
        return ((SimpleWebView) view).cookieManager;
    }

    public static String tag() {
        return SimpleWebView.class.getSimpleName();
    }

    public static PlayerEventListener playerEventListenerOf(Object view) {
        return ((SimpleWebView) view).playerEventListener;
    }

    public static int getKeyCode(Object event) {
        return ((KeyEvent) event).getKeyCode();
    }
}
