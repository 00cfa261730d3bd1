/*
 * Unwraps untyped objects: one reads a Gson JsonElement as its string value, the other reads the
 * loading view held by a live-channel list row's view holder.
 */
package androidx.loader.content;

import com.github.tvbox.osc.ui.tv.CustomView.MusicLoadingView;
import com.github.tvbox.osc.ui.adapter.LiveChannelItemAdapter;
import com.google.gson.JsonElement;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6dfu6e6u6e3u6e3 {

    public static String _۟ۧ۟۠ۡ(Object element) {
        return ((JsonElement) element).getAsString();
    }

    public static MusicLoadingView _ۣ۟ۢ(Object holder) {
        return ((LiveChannelItemAdapter.MyViewHolder) holder).loadingView;
    }
}
