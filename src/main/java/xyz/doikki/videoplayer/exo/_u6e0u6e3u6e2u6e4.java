package xyz.doikki.videoplayer.exo;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Map;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e3u6e2u6e4 {

    public static void _۟ۦۢ(Object adapter, int position) {
        ((RecyclerView.Adapter) adapter).notifyItemChanged(position);
    }

    /** Drops the cached guide after a new one is parsed (chosen: clears the given map). */
    public static void _۠۟۟۟(Object map) {
        ((Map) map).clear();
    }

    public static void _ۣ۠ۤ۟(Object activity, int group, int channel, boolean force, boolean fromUser) {
        ((LivePlayActivity) activity).selectChannel(group, channel, force, fromUser);
    }
}
