package androidx.constraintlayout.widget;

import android.widget.ImageView;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e4u6e3u6dfu6e4 {

    public static void _ۣۢۤۢ(Object activity, Object item, Object view, boolean force) {
        ((LivePlayActivity) activity).loadIcon((LiveChannelItem) item, (ImageView) view, force);
    }
}
