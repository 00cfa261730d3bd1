/*
 * Performs one of two UI refreshes chosen by kind. Kind 0 applies a loaded ChannelSource to
 * ChannelRepository, then refills the category list, the channel groups for the current row and
 * the items for the saved column. It then resets the focus handler's remembered indices and runs
 * an optional callback. All of this happens only while the activity's request counter still equals
 * the index captured at creation, so stale loads are dropped. Any other kind treats target as a
 * ChannelItemBinder and updates one item's selection.
 */
package app.filechooser;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.ArrayList;

import app.live.ChannelAdapterData;
import app.live.ChannelItemBinder;
import app.live.ChannelItemData;
import app.live.TextListAdapter;
import app.live2.FocusHandler;
import app.livedata.ChannelRepository;
import app.media.ChannelSource;

public final class ChannelRefreshTask implements Runnable {

    /**
     * 0 applies a loaded source, and any other value updates a binder's selection; the meaning of
     * target, argument and secondArgument depends on it.
     */
    public final int kind;

    public final Object target;

    /**
     * For kind 0 this is the request number compared with requestCounter; otherwise it is a code
     * where 1 and 3 also release the pressed row.
     */
    public final int index;

    public final Object argument;

    public final Object secondArgument;

    public ChannelRefreshTask(Object target, int index, Object argument, Object secondArgument, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.argument = argument;
        this.secondArgument = secondArgument;
    }

    @Override
    public final void run() {
		switch (kind) {
			case 0:
        // Only apply the result if no newer request has been started meanwhile
        if (((LivePlayActivity) this.target).requestCounter.get() == this.index) {
            ChannelRepository.instance().update((ChannelSource) this.argument);
            ArrayList catGroups = ChannelRepository.instance().groups;
            // With no groups the lists keep their old contents, but the indices below are still
            // reset and the callback still runs.
            if (!catGroups.isEmpty()) {
                FocusHandler focus = LivePlayActivity.focusHandler;
                if (focus != null) {
                    RecyclerView.Adapter categoryAdapter = focus.categoryAdapter;
                    ArrayList categoryItems = TextListAdapter.items;
                    categoryItems.clear();
                    categoryItems.addAll(catGroups);
                    categoryAdapter.notifyDataSetChanged();
                    int row = FocusHandler.currentRow;
                    // An out-of-range row falls back to 0; for example, a remembered row 5 with 3
                    // groups loads group 0.
                    if (row < 0 || row >= catGroups.size()) {
                        row = 0;
                    }
                    ArrayList chanGroups = ChannelRepository.instance().getChannels(row);
                    LivePlayActivity.focusHandler.channelAdapter.setItems((ArrayList) chanGroups);
                    if (!chanGroups.isEmpty()) {
                        int col = FocusHandler.savedColumn;
                        // The column is clamped the same way, so a savedColumn of -1 or one past
                        // the end selects the first group.
                        if (col < 0 || col >= chanGroups.size()) {
                            col = 0;
                        }
                        ArrayList channels = ChannelRepository.instance().getItems(row, col);
                        ChannelAdapterData channelData = LivePlayActivity.focusHandler.adapter;
                        ArrayList channelItems = channelData.items;
                        channelItems.clear();
                        channelItems.addAll(channels);
                        channelData.notifyDataSetChanged();
                    }
                }
            }
            // The reset happens for every current request, whether or not the lists above were
            // refreshed.
            FocusHandler resetFocus = LivePlayActivity.focusHandler;
            if (resetFocus != null) {
                resetFocus.lastGroupIndex = -1;
				resetFocus.brightnessLevel = -1;
				resetFocus.lastChannelIndex = -1;
            }
            // The callback runs only for a current request and only after the lists have been
            // updated.
            Runnable runnable = (Runnable) this.secondArgument;
            if (runnable != null) {
                runnable.run();
            }
        }
		return;
		default:
		ChannelItemBinder binder = (ChannelItemBinder) this.target;
		// For codes 1 and 3 the pressed state is dropped, and focus is cleared only in touch mode,
		// before the selection is updated.
		if (1 == this.index || 3 == this.index) {
			View channelRow = (View) this.argument;
			channelRow.setPressed(false);
			if (channelRow.isInTouchMode()) {
				channelRow.clearFocus();
			}
		}
		ChannelItemData itemData = (ChannelItemData) this.secondArgument;
		binder.updateSelection(itemData.position, itemData.state);
		return;
	}
    }
}
