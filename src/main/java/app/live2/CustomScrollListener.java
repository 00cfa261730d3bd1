/*
 * Applies RecyclerView scroll callbacks to a target whose required type depends on the mode. Modes
 * 0 and 1 need a CustomRecyclerView, and mode 2 needs whatever
 * FastScrollerAccess.updateScrollPosition accepts. Each instance performs one behaviour, fixed at
 * construction, and any other mode value makes both callbacks do nothing.
 */
package app.live2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.FastScrollerAccess;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

/**
 * One listener class serving three unrelated targets selected by mode. Modes 0 and 1 react only in
 * onScrollStateChanged; mode 2 reacts only in onScrolled.
 */
public final class CustomScrollListener extends RecyclerView.OnScrollListener {

    public final int mode;
    /**
     * Held as Object and cast inside each case, so a target of the wrong type only fails with
     * ClassCastException when the first matching callback fires.
     */
    public final Object target;

    public CustomScrollListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        switch (mode) {
            case 0:
                CustomRecyclerView crv = (CustomRecyclerView) target;
                // Runs only in touch mode, when a drag starts or scrolling settles. Focus is
                // cleared and descendants are blocked so a touch-scrolled list keeps no focused
                // row, and the tracked focus position is reset to -1.
                if (crv.isInTouchMode() && (state == RecyclerView.SCROLL_STATE_DRAGGING || state == RecyclerView.SCROLL_STATE_IDLE)) {
                    View currentFocus = crv.findFocus();
                    if (currentFocus != null)
                        currentFocus.clearFocus();
                    crv.clearFocus();
                    crv.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    crv.setmCurrentFocusPosition(-1);
                }
                break;
            case 1:
                if (state == RecyclerView.SCROLL_STATE_DRAGGING)
                    ((CustomRecyclerView) target).userScrolled = true;
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (mode) {
            case 2:
                // Offsets are read from the RecyclerView instead of summing dx and dy, so the fast
                // scroller always gets absolute positions.
                int offsetX = recyclerView.computeHorizontalScrollOffset();
                int offsetY = recyclerView.computeVerticalScrollOffset();
                FastScrollerAccess.updateScrollPosition(target, offsetX, offsetY);
                break;
            default:
                break;
        }
    }
}
