/*
 * Runnable that performs one of several FocusHandler jobs chosen by taskKind, mostly on the detail
 * RecyclerView. The jobs include rebinding visible rows, measuring the left panel, reselecting a
 * channel and a staged logo and channel loader. Kind 3 records the visible range, applies logos
 * found in memory and queues the rest in pendingKeys. Kind 4 drains pendingKeys a few positions
 * per run. Kind 5 advances channelCount through the recorded range one channel per run. These
 * kinds share fullscreen, pageIndex, pendingKeys and the range fields on the handler.
 */
package app.live2;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import app.live.ChannelViewHolder2;
import app.live.PlayerConfig;
import app.livetv.LiveItem;
import app.media4.ImageLoader;
import app.nodejs.AppSettings;

public final class LiveRefreshTask implements Runnable {
    /**
     * Values 0 to 8 each have their own case; anything else restores the activity's system UI and
     * controls.
     */
    public final int taskKind;
    public final FocusHandler owner;

    public LiveRefreshTask(FocusHandler owner, int taskKind) {
        this.taskKind = taskKind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (taskKind) {
            case 0: {
                FocusHandler h = owner;
                if (h.detailList != null && h.adapter != null) {
                    RecyclerView.LayoutManager lm = h.detailList.getLayoutManager();
                    if (lm instanceof LinearLayoutManager) {
                        LinearLayoutManager llm = (LinearLayoutManager) lm;
                        int first = llm.findFirstVisibleItemPosition();
                        int last = llm.findLastVisibleItemPosition();
                        if (first != RecyclerView.NO_POSITION && last != RecyclerView.NO_POSITION) {
                            // Rebinds only on-screen rows: first 4 and last 9 give a count of 6.
                            h.adapter.notifyItemRangeChanged(first, last - first + 1);
                        }
                    }
                }
                h.syncFocusPosition();
                break;
            }
            case 1: {
                // While FocusHandler.active is false, this kind does nothing.
                if (!FocusHandler.active) {
                    owner.getClass();
                } else {
                    FocusHandler h = owner;
                    h.refreshPanels2();
                    h.navigateFocus();
                    PlayerConfig gAdapter = h.groupAdapter;
                    // With no groups yet, focusTask is retried after 24 ms. Removing it first
                    // keeps only one pending copy.
                    if (gAdapter == null || gAdapter.getItemCount() == 0) {
                        h.handler.removeCallbacks(h.focusTask);
                        h.handler.postDelayed(h.focusTask, 24L);
                    }
                }
                break;
            }
            case 2: {
                FocusHandler h = owner;
                h.getClass();
                try {
                    int w = h.container.getWidth();
                    // Width 0 means the container has no size yet, so measuring is skipped. The
                    // height limit is at least 1, and any Throwable is ignored.
                    if (w > 0) {
                        int ws = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
                        int hs = View.MeasureSpec.makeMeasureSpec(
                                Math.max(1, h.container.getHeight()), View.MeasureSpec.AT_MOST);
                        h.leftPanel.measure(ws, hs);
                    }
                } catch (Throwable ignored) {}
                break;
            }
            case 3: {
                FocusHandler h = owner;
                // Clearing fullscreen lets kinds 4 and 5 proceed; both skip their work while it is
                // true.
                h.fullscreen = false;
                if (h.detailList != null && h.adapter != null) {
                    RecyclerView.LayoutManager lm = h.detailList.getLayoutManager();
                    if (lm instanceof LinearLayoutManager) {
                        LinearLayoutManager llm = (LinearLayoutManager) lm;
                        int first = llm.findFirstVisibleItemPosition();
                        int last = llm.findLastVisibleItemPosition();
                        // With no visible rows yet, cacheTimer is posted on the list instead of
                        // loading.
                        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) {
                            h.detailList.post(h.cacheTimer);
                        } else {
                            // These settings are snapshotted for later runs: isPrepared gates logo
                            // loading in kind 4, and isListVisible gates channel checks in kind 5.
                            h.isPrepared = AppSettings.getInstance().isLogoEnabled();
                            h.isListVisible = AppSettings.getInstance().isListVisible();
                            // channelCount is the next position kind 5 handles, and lastVisiblePos
                            // is its inclusive end.
                            h.channelCount = first;
                            h.lastVisiblePos = last;
                            // Queued positions from the previous range are discarded.
                            h.pendingKeys.clear();
                            // 本轮加载批次，用于判断结果是否仍属于当前批次
                            int generation = ++h.focusIndex2;
                            // Kind 4 measures elapsed time from this moment against 96 ms.
                            h.lastSwitchTime = SystemClock.uptimeMillis();
                            java.util.ArrayList<LiveItem> data = h.adapter.items;
                            if (data != null && !data.isEmpty()) {
                                for (int i = first; i <= last && i < data.size(); i++) {
                                    RecyclerView.ViewHolder vh = h.detailList.findViewHolderForAdapterPosition(i);
                                    if (vh instanceof ChannelViewHolder2) {
                                        // A row counts as selected only when the current group and
                                        // column match the saved ones and its position equals
                                        // selectedIndex.
                                        boolean isSel = FocusHandler.currentRow == FocusHandler.groupIndex
                                                && FocusHandler.savedColumn == FocusHandler.channelIndex
                                                && i == FocusHandler.selectedIndex;
                                        h.updateLoading((ChannelViewHolder2) vh, isSel);
                                    }
                                }
                                if (h.isPrepared) {
                                    for (int j = first; j <= last && j < data.size(); j++) {
                                        RecyclerView.ViewHolder vh = h.detailList.findViewHolderForAdapterPosition(j);
                                        if (vh instanceof ChannelViewHolder2) {
                                            ChannelViewHolder2 holder = (ChannelViewHolder2) vh;
                                            LiveItem channel = data.get(j);
                                            if (channel != null && holder.logoView != null) {
                                                String key = channel.id;
                                                if (!TextUtils.isEmpty(key)) {
                                                    ImageView img = holder.logoView;
                                                    // A view already tagged with this channel id is
                                                    // skipped, so a row bound to the same channel is not
                                                    // loaded again.
                                                    if (!key.equals(img.getTag(R.id.img_loaded))) {
                                                        if (ImageLoader.loadFromMemory(channel, img)) {
                                                            img.setTag(R.id.img_loaded, key);
                                                        } else if (generation == h.focusIndex2) {
                                                            h.pendingKeys.add(j);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                h.handler.removeCallbacks(h.idleTimer);
                                // pageIndex is the per-run budget that kind 4 reads; here it is
                                // raised to at least 1.
                                if (h.pageIndex <= 0) h.pageIndex = 1;
                                h.handler.postDelayed(h.idleTimer, 56L);
                            }
                        }
                    }
                }
                break;
            }
            case 4: {
                FocusHandler h = owner;
                if (!h.fullscreen && h.detailList != null && h.adapter != null) {
                    java.util.ArrayList<LiveItem> data = h.adapter.items;
                    if (data != null && !data.isEmpty()) {
                        // With logos disabled, no images load and channelAdapterListener is
                        // scheduled after 64 ms instead.
                        if (!h.isPrepared) {
                            h.handler.removeCallbacks(h.channelAdapterListener);
                            h.handler.postDelayed(h.channelAdapterListener, 64L);
                        } else {
                            // The budget is taken from pageIndex, which is then reset to 1.
                            // pageIndex 3 lets this run load three positions, and later runs load
                            // one each unless it is raised again.
                            int budget = h.pageIndex;
                            if (budget <= 0) budget = 1;
                            h.pageIndex = 1;
                            java.util.Iterator<Integer> it = h.pendingKeys.iterator();
                            while (it.hasNext() && budget > 0) {
                                int pos = it.next();
                                it.remove();
                                // Out-of-range positions and rows without a ChannelViewHolder are
                                // dropped without using budget. Every other dequeued row costs one
                                // unit, even with no id.
                                if (pos < 0 || pos >= data.size()) continue;
                                RecyclerView.ViewHolder vh = h.detailList.findViewHolderForAdapterPosition(pos);
                                if (!(vh instanceof ChannelViewHolder2)) continue;
                                ChannelViewHolder2 holder = (ChannelViewHolder2) vh;
                                LiveItem channel = data.get(pos);
                                if (holder.logoView != null && channel != null) {
                                    String key = channel.id;
                                    if (!TextUtils.isEmpty(key)) {
                                        ImageView img = holder.logoView;
                                        // Tagging before loading stops kind 3 from queueing this
                                        // row again for the same id.
                                        img.setTag(R.id.img_loaded, key);
                                        ImageLoader.loadImage(channel, img, false);
                                    }
                                }
                                budget--;
                            }
                            // With the queue empty, idleTimer runs again after 24 ms while under
                            // 96 ms have passed since kind 3; after that, channelAdapterListener
                            // takes over after 64 ms. A non-empty queue reschedules idleTimer
                            // after 56 ms.
                            if (h.pendingKeys.isEmpty()) {
                                if (SystemClock.uptimeMillis() - h.lastSwitchTime < 96L) {
                                    h.handler.postDelayed(h.idleTimer, 24L);
                                } else {
                                    h.handler.removeCallbacks(h.channelAdapterListener);
                                    h.handler.postDelayed(h.channelAdapterListener, 64L);
                                }
                            } else {
                                h.handler.postDelayed(h.idleTimer, 56L);
                            }
                        }
                    }
                }
                break;
            }
            case 5: {
                FocusHandler h = owner;
                if (!h.fullscreen && h.detailList != null && h.adapter != null) {
                    java.util.ArrayList<LiveItem> data = h.adapter.items;
                    if (data == null || data.isEmpty()) break;
                    // At most one qualifying channel is handled per run. Positions out of range,
                    // null or trial-active are skipped, as is every position while isListVisible
                    // is set. The first remaining channel is checked, and then the loop breaks.
                    while (h.channelCount <= h.lastVisiblePos) {
                        // The post-increment moves the cursor before any skip, so each position is
                        // visited once.
                        int pos = h.channelCount++;
                        if (pos < 0 || pos >= data.size()) continue;
                        LiveItem lv = data.get(pos);
                        if (h.isListVisible || lv == null || lv.isTrialActive()) continue;
                        if (h.activity != null) h.activity.checkChannel(lv, 0);
                        RecyclerView.ViewHolder vh = h.detailList.findViewHolderForAdapterPosition(pos);
                        if (vh instanceof ChannelViewHolder2) {
                            ChannelViewHolder2 holder = (ChannelViewHolder2) vh;
                            if (h.isListVisible) {
                                FocusHandler.setVisibilityIfChanged(View.GONE, holder.indicatorView);
                            } else {
                                FocusHandler.setVisibilityIfChanged(View.VISIBLE, holder.indicatorView);
                            }
                        }
                        // The next run is scheduled only while positions remain; for example,
                        // channelCount 5 with lastVisiblePos 9 posts again.
                        if (h.channelCount <= h.lastVisiblePos) {
                            h.handler.postDelayed(h.channelAdapterListener, 64L);
                        }
                        break;
                    }
                }
                break;
            }
            case 6: {
                FocusHandler h = owner;
                // Reselects using the row, column and index saved statically on FocusHandler.
                h.selectChannel(FocusHandler.currentRow, FocusHandler.savedColumn,
                        FocusHandler.selectedIndex);
                break;
            }
            case 7: {
                owner.showItem(FocusHandler.lineIndex);
                break;
            }
            case 8: {
                FocusHandler h = owner;
                // Layout suppression is lifted from both lists before kind 1 is posted to refresh
                // the panels and move focus.
                if (h.leftList != null) {
                    FocusHandler.setSuppressLayout(h.leftList, false);
                }
                if (h.groupList2 != null) {
                    FocusHandler.setSuppressLayout(h.groupList2, false);
                }
                if (FocusHandler.active) {
                    h.handler.post(new LiveRefreshTask(h, 1));
                }
                break;
            }
            default: {
                LivePlayActivity act = owner.activity;
                act.updateSystemUi();
                act.resumeControls();
                break;
            }
        }
    }
}
