package androidx.customview.poolingcontainer;

import androidx.recyclerview.widget.RecyclerView;

import okhttp3.HttpUrl;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e0u6dfu6e2u6e6 {

    // The chosen address becomes the DoH server; text that is no URL gives null, as an empty one does.
    public static HttpUrl _ۣ۟ۤۢۧ(Object url) {
        return HttpUrl.parse((String) url);
    }

    public static void _ۣۡ۟ۨ(Object recyclerView, int position) {
        ((RecyclerView) recyclerView).scrollToPosition(position);
    }
}
