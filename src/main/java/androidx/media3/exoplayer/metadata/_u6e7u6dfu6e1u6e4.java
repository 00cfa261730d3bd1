package androidx.media3.exoplayer.metadata;

import com.github.tvbox.osc.ui.tv.CustomView.MusicLoadingView;
import com.github.tvbox.osc.bean.AddressItem;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e7u6dfu6e1u6e4 {

    public static void _ۡ۟ۢۢ(Object item, Object name) {
        ((AddressItem) item).setLiveUrlName((String) name);
    }

    public static boolean _ۣۢۡۤ(Object view) {
        return ((MusicLoadingView) view).running;
    }
}
