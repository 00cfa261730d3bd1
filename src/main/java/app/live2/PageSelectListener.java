/*
 * Tracks the selected row of a RunModeDialog's list. It does nothing while highlightFocus is set.
 * Otherwise it clears selectedOnly, moves the adapter's selectedIndex to the new position and
 * restyles the buttons.
 */
package app.live2;

import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

import app.live.PositionListener;
import app.live.TrackAdapter;
import app.live.TrackClickListener;
import app.ui.widget.OnPositionSelectListener;

public final class PageSelectListener implements OnPositionSelectListener, PositionListener, TrackClickListener {

    public final RunModeDialog owner;

    public PageSelectListener(RunModeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onPositionSelected(CustomRecyclerView recyclerView, int position) {
        if (owner.highlightFocus) return;
        owner.selectedOnly = false;
        TrackAdapter adapter = owner.adapter;
        int previous = adapter.selectedIndex;
        // Only the old and new rows are redrawn: a move from 2 to 5 updates items 2 and 5. When
        // the position is unchanged, both updates are skipped, but the buttons are still restyled.
        if (position != previous) {
            adapter.selectedIndex = position;
            adapter.updateItemHighlight(previous);
            adapter.updateItemHighlight(adapter.selectedIndex);
        }
        owner.refreshButtonStyles();
    }
}
