package com.google.zxing.oned.rss.expanded.decoders;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e0u6e0u6dfu6e0 {

    public static int _ۣۡۢۡ(Object adapter) {
        return ((RecyclerView.Adapter) adapter).getItemCount();
    }
}
