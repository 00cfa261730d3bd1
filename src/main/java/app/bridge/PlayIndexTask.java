/*
 * Carries a channel position as three indices together with the live activity, so the play request
 * can be handed to another thread and run there later. run passes the indices straight to
 * playChannel with both flags false.
 */
package app.bridge;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/** Plays the channel at largeIndex/groupIndex/itemIndex on the live activity (run on its UI thread). */
public final class PlayIndexTask implements Runnable {
    public final int largeIndex;
    public final int groupIndex;
    public final int itemIndex;
    public final int kind;
    public final LivePlayActivity activity;

    public PlayIndexTask(int largeIndex, int groupIndex, int itemIndex, int kind, LivePlayActivity activity) {
        this.largeIndex = largeIndex;
        this.groupIndex = groupIndex;
        this.itemIndex = itemIndex;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playChannel(largeIndex, groupIndex, itemIndex, false, false);
    }
}
