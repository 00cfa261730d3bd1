package com.github.tvbox.osc.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter calls of the dialog lists.
 */
public class AdapterAccess {

    public static void notifyItemChanged(Object adapter, int position) {
        ((RecyclerView.Adapter) adapter).notifyItemChanged(position);
    }
}
