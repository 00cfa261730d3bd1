package app.live2;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.O_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l_2;

import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

/**
 * One listener class serving three unrelated targets selected by mode. Modes 0 and 1 react only in
 * a; mode 2 reacts only in b.
 */
public final class CustomScrollListener extends O_2 {

    public final int mode;
    public final Object target;

    public CustomScrollListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void a(int state) {
        switch (mode) {
            case 0:
                CustomRecyclerView crv = (CustomRecyclerView) target;
                // While in touch mode, dragging or coming to rest clears focus, blocks descendant
                // focus and resets the focus position to -1. No row stays focused after touch
                // scrolling.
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
                    ((CustomRecyclerView) target).Z0 = true;
                break;
        }
    }

    @Override
    public void b(RecyclerView recyclerView) {
        switch (mode) {
            case 2:
                int offsetX = recyclerView.computeHorizontalScrollOffset();
                int offsetY = recyclerView.computeVerticalScrollOffset();
                final l_2 ftV = (l_2) target;
                int rangeY = ftV.s.computeVerticalScrollRange();
                int rY = ftV.r;
                // Each axis is active only when its scroll range exceeds r (or q) and that size is
                // at least a.
                ftV.t = rangeY - rY > 0 && rY >= ftV.a;
                int rangeX = ftV.s.computeHorizontalScrollRange();
                int rX = ftV.q;
                ftV.u = rangeX - rX > 0 && rX >= ftV.a;
                if (ftV.t || ftV.u) {
                    if (ftV.t) {
                        // Worked example: rY=1000, rangeY=4000, offsetY=0 gives
                        // l=1000*(0+500)/4000=125 and k=min(1000, 1000000/4000)=250. k uses
                        // integer division.
                        ftV.l = (int) (rY * (offsetY + rY / 2.0f) / rangeY);
                        ftV.k = Math.min(rY, rY * rY / rangeY);
                    }
                    if (ftV.u) {
                        ftV.o = (int) (rX * (offsetX + rX / 2.0f) / rangeX);
                        ftV.n = Math.min(rX, rX * rX / rangeX);
                    }
                    // g(1) is called only when v is 0 or 1. When neither axis is active, g(0) is
                    // called unless v is already 0.
                    if (ftV.v == 0 || ftV.v == 1) {
                        ftV.g(1);
                    }
                } else if (ftV.v != 0) {
                    ftV.g(0);
                }
                break;
            default:
                break;
        }
    }
}
