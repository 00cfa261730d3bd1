/*
 * Static pass-throughs that take untyped Object arguments and cast them, so a wrong runtime type
 * surfaces as a ClassCastException at the call.
 */
package okhttp3;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.Collection;
import com.github.tvbox.osc.base.App;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e4u6e0u6dfu6e7 {

    public static boolean ۥۢۧۢ(Object collection, Object items) {
        // True only if the collection changed.
        return ((Collection) collection).addAll((Collection) items);
    }

    public static App ۥۥۦۣ() {
        return App.instance;
    }

    public static void ۦ۟ۢ۟(Object activity) {
        ((LivePlayActivity) activity).reload();
    }
}
