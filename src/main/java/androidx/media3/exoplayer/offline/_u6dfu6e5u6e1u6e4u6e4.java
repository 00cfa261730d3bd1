package androidx.media3.exoplayer.offline;

import java.util.ArrayList;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.ui.adapter.LiveChannelItemAdapter;
import android.widget.TextView;
import android.graphics.drawable.GradientDrawable;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e5u6e1u6e4u6e4 {

    /** Returns the slice of the table as it stands, undecoded; key is not applied. */
    public static String ۦۣۣ(short[] raw, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) raw[offset + i];
        }
        return new String(chars);
    }

    public static void _ۣۡۨۢ(Object drawable, float radius) {
        ((GradientDrawable) drawable).setGradientRadius(radius);
    }

    public static TextView _۟۠ۢ۟ۢ(Object holder) {
        return ((LiveChannelItemAdapter.MyViewHolder) holder).epgView;
    }

    public static ArrayList<LiveChannelGroup> _۟ۦۣۧ۟(Object activity) {
        return ((LivePlayActivity) activity).channelGroups;
    }
}
