/*
 * Static helpers on plain Objects: one stores a group name on a LiveGroupPath, the other asks a
 * LivePlayActivity for its current channel.
 */
package androidx.core.accessibilityservice;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.bean.LiveGroupPath;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e4u6e6u6e6 {

    /**
     * The group must be a String or null, or the cast throws.
     */
    public static void _ۣ۟۠۟(Object path, Object group) {
        ((LiveGroupPath) path).group = (String) group;
    }

    public static LiveChannelItem ۥ۟ۢۧ(Object activity) {
        return ((LivePlayActivity) activity).currentChannel();
    }
}
