/*
 * Click listener bound to one group index: it reaches the ChannelPopup through the group adapter's
 * listener, selects that group and then refreshes the popup's list.
 */
package app.live;

import android.view.View;

import app.live2.ActionHandler;
import app.live2.ChannelPopup;
import app.media4.SubtitleUtil;

public final class IndexClickListener implements View.OnClickListener {

    public final int index;
    public final LiveGroupAdapter owner;

    public IndexClickListener(LiveGroupAdapter groupAdapter, int i) {
        owner = groupAdapter;
        index = i;
    }

    @Override
    public void onClick(View v) {
        ChannelPopup popup = ((ActionHandler) owner.listener).owner;
        SubtitleUtil.disableClickBriefly(v);
        popup.selectGroup(index);
        popup.refreshList();
    }
}
