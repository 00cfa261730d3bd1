/*
 * Moves the highlighted cell of a ChannelGridDialog's grid adapter to a given position, run later
 * as a Runnable. Mode 0 also scrolls the grid there and moves focus to the cell; any other mode
 * only updates the highlight. A position of -1 clears the highlight.
 */
package app.live2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.live.ColorAdapter2;

import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

public final class PositionUpdateTask implements Runnable {
    public final int mode;
    public final ChannelGridDialog holder;
    public final int position;

    public PositionUpdateTask(ChannelGridDialog interceptor, int position, int mode) {
        this.mode = mode;
        this.holder = interceptor;
        this.position = position;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                ChannelGridDialog interceptor = this.holder;
                ColorAdapter2 gridViewAdapter = interceptor.gridAdapter;

                int last = gridViewAdapter.selectedPosition;
                int position = this.position;
                gridViewAdapter.selectedPosition = position;
                // Both the old and the new rows are redrawn so the highlight leaves one and
                // appears on the other, e.g. moving from 2 to 5 notifies 2 and 5; -1 on either
                // side means no row and is skipped.
                if (last != -1) {
                    gridViewAdapter.notifyItemChanged(last);
                }
                if (position != -1) {
                    gridViewAdapter.notifyItemChanged(position);
                }

                CustomRecyclerView recyclerView = interceptor.recyclerView;
                recyclerView.scrollToPosition(position);

                // Right after scrollToPosition the row may not be laid out yet, so
                // findViewByPosition can return null; focus then goes to the grid itself.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                View view = layoutManager == null ? null : layoutManager.findViewByPosition(position);

                if (view != null) {
                    view.requestFocus();
                } else {
                    recyclerView.requestFocus();
                }
                break;
            }
            default: {
                ColorAdapter2 columnAdapter = this.holder.gridAdapter;

                int last = columnAdapter.selectedPosition;
                int position = this.position;
                columnAdapter.selectedPosition = position;
                if (last != -1) {
                    columnAdapter.notifyItemChanged(last);
                }
                if (position != -1) {
                    columnAdapter.notifyItemChanged(position);
                }
                break;
            }
        }
    }
}
