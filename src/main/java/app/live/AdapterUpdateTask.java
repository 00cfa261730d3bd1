/*
 * Runnable that updates a TrackAdapter. Kind 0 calls refreshList, and any other kind marks every
 * row changed, so callers can post the update when a direct notify cannot run.
 */
package app.live;

/**
 * 直接刷新适配器数据的任务
 */
public final class AdapterUpdateTask implements Runnable {
    public final TrackAdapter adapter;
    public final int kind;

    public AdapterUpdateTask(TrackAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                adapter.refreshList();
                break;
            default:
                TrackAdapter a = adapter;
                // An empty list is skipped, since a zero-length range would notify nothing.
                if (a.getItemCount() > 0) {
                    a.notifyItemRangeChanged(0, a.getItemCount());
                }
                break;
        }
    }
}
