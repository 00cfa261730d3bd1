/*
 * Deferred one-row refresh for a TrackAdapter, meant to be posted to a view. Kind 0 checks the
 * position and either notifies that row or, if the RecyclerView is computing layout, posts itself
 * again as kind 1. Kind 1 rechecks the state later and notifies directly.
 */
package app.live;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 延迟刷新适配器任务
 */
public final class AdapterRefreshTask implements Runnable {
    public final TrackAdapter adapter;
    public final int position;
    public final int kind;

    public AdapterRefreshTask(TrackAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                TrackAdapter a = adapter;
                // A non-negative selectedIndex or a pending scroll cancels the refresh, so both
                // kinds do nothing while a row is selected or a scroll is queued.
                if (a.selectedIndex >= 0 || a.scrollPending) break;
                int p = position;
                if (p >= 0 && p < a.getItemCount()) {
                    RecyclerView rv = a.recyclerView;
                    // RecyclerView throws IllegalStateException if notified during layout, so the
                    // refresh is deferred to a later pass as kind 1 instead of running now.
                    if (rv != null && rv.isComputingLayout()) {
                        rv.post(new AdapterRefreshTask(a, p, 1));
                    } else {
                        a.notifyItemChanged(p);
                    }
                }
                break;
            default:
                a = adapter;
                // Kind 1 rechecks selection, scroll and size because the adapter may have changed
                // since it was posted. Only the upper bound is tested; when posted from kind 0,
                // the position was already checked to be non-negative.
                if (a.selectedIndex >= 0 || a.scrollPending || position >= a.getItemCount()) break;
                a.notifyItemChanged(position);
                break;
        }
    }
}
