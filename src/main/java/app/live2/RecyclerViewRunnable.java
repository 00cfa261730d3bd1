/*
 * Deferred CustomRecyclerView actions chosen by mode. They clear the pendingScroll flag, update
 * list padding either always or only when children exist, post a further task that clears the
 * flag, restore a saved position, or request layout.
 */
package app.live2;

import android.os.IBinder;

import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

/** 列表状态任务 */
public final class RecyclerViewRunnable implements Runnable {
    public final int mode;
    public final CustomRecyclerView view;

    public RecyclerViewRunnable(CustomRecyclerView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    // 处理滚动状态与等待标志
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                CustomRecyclerView next = this.view;
                next.pendingScroll = false;
                return;
            case 1:
                next = this.view;
                LiveViewUtils.updateListPadding(next);
                return;
            case 2:
                CustomRecyclerView recycler = this.view;
                // Mode 2 delays clearing pendingScroll by one more post, so the flag stays set
                // through work already queued.
                Runnable postTask = new RecyclerViewRunnable(recycler, 0);
                recycler.post(postTask);
                return;
            case 3:
                next = this.view;
                int childCount = next.getChildCount();
                if (childCount > 0) {
                    LiveViewUtils.updateListPadding(next);
                    return;
                }
                return;
            case 4:
                next = this.view;

                int restore = next.restorePosition;
                // The saved position and item are cleared before the checks. A restore therefore
                // runs at most once, and is dropped if layout is pending or the view has no window
                // token.
                next.restorePosition = -1;
                next.restoreItem = null;
                if (restore >= 0 && !next.isLayoutPending()) {
                    IBinder token = next.getWindowToken();
                    if (token != null) {
                        boolean smooth = next.useSmoothScroll();
                        if (smooth) {
                            next.scrollToRestored(restore);
                        } else {
                            next.scrollToRestoredSmooth(restore);
                        }
                    }
                }
                return;
            default:
                next = this.view;
                next.requestLayout();
        }
    }
}
