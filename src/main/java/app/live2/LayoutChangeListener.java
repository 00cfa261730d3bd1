/*
 * Compares each new layout height with the previous one and, only when it differs, posts a
 * RecyclerViewRunnable of mode 1 for the list.
 */
package app.live2;

import android.view.View;

import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

/**
 * Recomputes a list's bottom padding whenever its height changes.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final CustomRecyclerView list;

    public LayoutChangeListener(CustomRecyclerView list) {
        this.list = list;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Moving without resizing, e.g. from top 0/bottom 400 to top 100/bottom 500, keeps height
        // 400 and posts nothing.
        if (bottom - top != oldBottom - oldTop) {
            list.post(new RecyclerViewRunnable(list, 1));
        }
    }
}
