package android.support.v4.media.session;

import com.github.tvbox.osc.bean.AddressItem;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e7u6e4u6e7u6e5 {

    public static void _ۣۢ۠ۧ(Object item, Object url) {
        ((AddressItem) item).setLiveUrl((String) url);
    }
}
