/*
 * Runnable that selects or scrolls a CustomRecyclerView to a fixed position, with the mode
 * choosing the action. Mode 0 starts a selection that sets pendingScroll and posts a
 * RecyclerViewRunnable mode 2, which later clears the flag. Mode 2 selects only a valid position
 * and defers to a mode 6 post when the item has no view yet.
 */
package app.live2;

import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

/** 列表滚动任务 */
public final class RecyclerViewTask implements Runnable {
    public final int mode;
    public final int position;
    public final CustomRecyclerView view;

    public RecyclerViewTask(CustomRecyclerView view, int position, int mode) {
        this.mode = mode;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void run() {
        int target = this.position;
        CustomRecyclerView view = this.view;
        switch (mode) {
            case 0:
                // Nothing happens unless the view has a window token, meaning it is attached to a
                // window.
                if (view.getWindowToken() != null) {
                    view.pendingScroll = true;

                    view.resetSelection();
                    view.prepareSelection(target);

                    boolean touchMode = LiveViewUtils.isNotTouchMode(view);
                    // setSelection runs only when LiveViewUtils.isNotTouchMode returns true.
                    if (touchMode) {
                        view.setSelection(target);
                    }
                    view.post(new RecyclerViewRunnable(view, 2));
                    return;
                }
                return;
            case 1:
                // Clears pendingPosition to -1, then calls scrollTo with false. Modes 4 and 5 pass
                // true instead.
                view.pendingPosition = -1;
                view.scrollTo(target, false);
                return;
            case 2:
                int w = CustomRecyclerView.sharedState;
                // A missing adapter or a target outside 0 to itemCount - 1 is ignored. For
                // example, with 5 items a target of 5 does nothing.
                if (view.getAdapter() != null
                        && target >= 0
                        && target < view.getItemCount()) {
                    Object holder =
                            view.getLayoutManager() != null
                                    ? view.getLayoutManager().findViewByPosition(target)
                                    : null;
                    // When the layout manager has no view at the target, the item is prepared now
                    // and selected by a later posted mode 6 task.
                    if (holder == null) {
                        view.prepareSelection(target);
                        view.post(new RecyclerViewTask(view, target, 6));
                        return;
                    }
                    view.selectItem(target);
                    return;
                }
                return;
            case 3:
                w = CustomRecyclerView.sharedState;
                view.setSelection(target);
                return;
            case 4:
                w = CustomRecyclerView.sharedState;
                view.scrollTo(target, true);
                return;
            case 5:
                w = CustomRecyclerView.sharedState;
                view.scrollTo(target, true);
                return;
            case 6:
                w = CustomRecyclerView.sharedState;
                view.selectItem(target);
                return;
            default:
                w = CustomRecyclerView.sharedState;
                view.prepareSelection(target);
        }
    }
}
