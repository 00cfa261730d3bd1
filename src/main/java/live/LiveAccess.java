package live;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * Calls on the live screen.
 */
public class LiveAccess {

    public static void reload(Object activity) {
        ((LivePlayActivity) activity).reload();
    }
}
