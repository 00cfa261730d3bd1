/*
 * Posted work for a script input dialog. Mode 0 delegates to the dialog's updateListHeight; any
 * other mode resizes its recycler to about five rows, measured from the children already laid out.
 */
package app.live2;

import android.view.View;
import android.view.ViewGroup;

import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

/**
 * 刷新列表高度或按行高限制列表可见高度的任务。
 */
public final class ListHeightRunnable implements Runnable {
    
    public final int mode;
    public final ScriptInputDialog target;
    
    /** 构造方法 */
    public ListHeightRunnable(ScriptInputDialog t, int i) {
        this.mode = i;
        this.target = t;
    }
    
    /** 执行行高限制逻辑 */
    @Override
    public final void run() {
        if (this.mode == 0) {
            this.target.updateListHeight();
        } else {
            ScriptInputDialog t = this.target;
            // 计算单行高度，限制可见行数
            CustomRecyclerView child = t.recycler;
            // Needs at least one laid-out child; with none, nothing changes.
            if (child != null && child.getChildCount() > 0) {
                View child1 = child.getChildAt(0);
                int height = child1.getHeight();
                if (height <= 0) {
                    // A row not yet measured falls back to 37 dp, converted to pixels by screen
                    // density.
                    height = Math.round((float) 37 * t.getContext().getResources().getDisplayMetrics().density);
                }
                int height1;
                if (child.getChildCount() >= 2) {
                    View child2 = child.getChildAt(1);
                    int top1 = child2.getTop();
                    int top = child1.getTop();
                    // With two children, the row pitch is the distance between their tops, which
                    // includes any spacing between items.
                    height1 = top1 - top;
                } else {
                    // With one child, the pitch is the row height plus an assumed 6 dp of spacing.
                    height1 = Math.round((float) 6 * t.getContext().getResources().getDisplayMetrics().density) + height;
                }
                if (height1 <= 0) {
                    return;
                }
                // Allows one full row plus four pitches; for example, height 100 and pitch 112
                // give 100 + 448 = 548 px.
                int maxH = height + height1 * 4;
                CustomRecyclerView listView = t.recycler;
                if (listView != null && maxH > 0) {
                    listView.setMaxHeight(0);
                    // 调整 RecyclerView 高度
                    int newHeight = maxH;
                    ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                    // Layout params are replaced only when the height actually differs, which
                    // avoids a needless relayout.
                    if (layoutParams != null && layoutParams.height != newHeight) {
                        layoutParams.height = newHeight;
                        listView.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }
    
}
