/*
 * Main-thread task posted by LiveChannelHelper that, when it runs, finds the live-play activity
 * and asks it to play the item at the stored large, group and item indices. The activity is looked
 * up at run time, so if none is found then, the task does nothing. Both kind values lead to the
 * same playChannel call.
 */
package app.bridge;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

public final class LiveChannelSwitchTask implements Runnable {
    public final int groupIndex;
    public final int itemIndex;
    /**
     * 0 comes from index requests and 1 from name requests; run treats them alike.
     */
    public final int kind;
    public final int largeIndex;

    public LiveChannelSwitchTask(int largeIndex, int groupIndex, int itemIndex, int kind) {
        this.kind = kind;
        this.largeIndex = largeIndex;
        this.groupIndex = groupIndex;
        this.itemIndex = itemIndex;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        int largeIndex = this.largeIndex;
        // Both branches call playChannel with the same arguments; kind changes only which branch
        // runs.
        if (kind == 0) {
            LivePlayActivity livePlayActivity = LiveChannelHelper.findLivePlayActivity();
            if (livePlayActivity != null) {
                livePlayActivity.playChannel(largeIndex, this.groupIndex, this.itemIndex, false, false);
                return;
            }
            return;
        }
        LivePlayActivity livePlayActivity = LiveChannelHelper.findLivePlayActivity();
        if (livePlayActivity != null) {
            livePlayActivity.playChannel(largeIndex, this.groupIndex, this.itemIndex, false, false);
        }
    }
}
