/*
 * Handles a selection in the channel list. It marks the given position in the FocusHandler's
 * second adapter. When the focused index lies within the items for the current group and channel,
 * it asks the activity to play that item. The auto-hide timer is restarted in every case.
 */
package app.live2;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import app.live.OnItemSelectedListener;
import app.live.SelectionCallback;
import app.livetv.LiveItem;

import java.util.ArrayList;

/** 频道选择监听器 */
public final class ChannelSelectListener implements SelectionCallback, OnItemSelectedListener {
    public final FocusHandler player;

    public ChannelSelectListener(FocusHandler player) {
        this.player = player;
    }

    // 修改频道列表选中项
    @Override
    public void onItemSelected(int position) {
        FocusHandler focus = this.player;
        focus.adapter2.setSelectedIndex(position);
        // The item to play is chosen from FocusHandler's static group, channel and focus indices.
        // The position argument only sets the selected index.
        ArrayList items = FocusHandler.fetchItems(FocusHandler.groupIndex, FocusHandler.channelIndex);
        if (!items.isEmpty()) {
            int len = items.size();
            if (FocusHandler.focusIndex != -1 && len > FocusHandler.focusIndex) {
                LiveItem item = (LiveItem) items.get(FocusHandler.focusIndex);
                LivePlayActivity activity = focus.activity;
                activity.playItem(item, 1);
            }
        }
        focus.restartAutoHide();
    }
}
