/*
 * Runs one of several UI steps on a LivePlayDialog, chosen by kind. The rebuild branch reads the
 * group list from ChannelRepository and the remembered position from FocusHandler, then rewrites
 * the adapter's item list in place.
 */
package app.live2;

import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

import app.live.ConfigListAdapter;
import app.livedata.ChannelRepository;
import app.livetv.ChannelGroup;
import app.livetv.LiveChannel;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * LivePlayDialog 的界面任务，用 kind 区分：
 *   0 scrollToTop()
 *   1 刷新列表后 scrollToTop()
 *   2 关闭对话框
 *   其余 以记住的频道为首项重建频道列表并回到第一行
 */
public final class RefreshTask implements Runnable {
    public final int           kind;
    public final LivePlayDialog owner;

    public RefreshTask(LivePlayDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                owner.scrollToTop();
                break;
            case 1:
                // Data is refreshed before scrolling so that the scroll works on the current rows.
                owner.channelInfo.notifyDataSetChanged();
                owner.scrollToTop();
                break;
            case 2:
                owner.dismiss();
                break;
            default: {
                LivePlayDialog dialog = this.owner;
                ArrayList<ChannelGroup> groups = ChannelRepository.getInstance().groups;
                // If any piece is missing (no groups, no adapter or no list view), the list is
                // left untouched.
                if (groups.isEmpty()) {
                    return;
                }
                ConfigListAdapter adapter = dialog.channelInfo;
                if (adapter == null) {
                    return;
                }
                CustomRecyclerView recyclerView = dialog.recyclerView;
                if (recyclerView == null) {
                    return;
                }
                LiveChannel saved = null;
                // Out-of-range indices or a wrong type throw and are swallowed, leaving saved
                // null. The list is then every channel in group order, with nothing pinned first.
                try {
                    saved = (LiveChannel) ((ChannelGroup) groups.get(FocusHandler.currentRow)).items.get(FocusHandler.savedColumn);
                } catch (Exception ignored) {}
                ArrayList<LiveChannel> items = adapter.items;
                items.clear();
                adapter.selectedItem = saved;
                if (saved != null) {
                    items.add(saved);
                }
                Iterator<ChannelGroup> groupIter = ChannelRepository.getInstance().groups.iterator();
                while (groupIter.hasNext()) {
                    Iterator<LiveChannel> channelIter = groupIter.next().items.iterator();
                    while (channelIter.hasNext()) {
                        LiveChannel c = channelIter.next();
                        // 记住的频道已放在首位，不再重复加入
                        if (saved != null && c == saved) {
                            continue;
                        }
                        items.add(c);
                    }
                }
                // The first row, which is the remembered channel when there is one, is selected
                // and scrolled to.
                adapter.notifyDataSetChanged();
                adapter.setSelectedPosition(0);
                dialog.scrollToTop();
                LiveViewUtils.scrollToPosition(recyclerView, 0);
                break;
            }
        }
    }
}
