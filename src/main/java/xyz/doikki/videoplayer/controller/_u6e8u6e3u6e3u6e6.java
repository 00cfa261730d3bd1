package xyz.doikki.videoplayer.controller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e8u6e3u6e3u6e6 {

    public static void _ۣ۟۠۟ۡ(Object adapter, int position) {
        ((RecyclerView.Adapter) adapter).notifyItemInserted(position);
    }
}
