/*
 * Adds gaps between RecyclerView items, either horizontally only when spanCount is -1, or as a
 * grid whose columns share the spacing evenly. Spacing is given in dp and converted to pixels
 * once, at construction.
 */
package app.ui.widget;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.base.App;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public final int spanCount;


    /**
     * Uses one column and 6 dp, converted with the given metrics or, when they are null, the
     * application's. With one column every side offset is 0, so only rows after the first get a
     * gap above.
     */
    public SpaceItemDecoration(DisplayMetrics displayMetrics) {
        this.spanCount = 1;
        this.spacing = (int) (displayMetrics == null ?
                TypedValue.applyDimension(1, 6, App.instance.getResources().getDisplayMetrics())
                : TypedValue.applyDimension(1, 6, displayMetrics));
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int computedSpace = parent.getChildAdapterPosition(view);


        // spanCount == -1 表示只给左右间距，不做列数逻辑
        if (computedSpace >= 0 && spanCount == -1) {
            outRect.left = (computedSpace == 0 ? 0 : spacing / 2);
            outRect.right = (computedSpace == parent.getAdapter().getItemCount() - 1 ? 0 : spacing / 2);

            return;
        }

        // 正常网格模式
        if (computedSpace >= 0 && spanCount > 0) {
            // Example with spanCount 3 and spacing 12: the columns get left/right 0/8, 4/4 and
            // 8/0, so each column gives up 8 px and each gap between neighbours totals 12.
            int column = computedSpace % spanCount;

            // left / right 按列宽度给比例
            outRect.left  = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;

            // 第一行以外的 item 上面给 spacing
            if (computedSpace >= spanCount) {
                outRect.top = spacing;
            }
        } else {
            // 其他情况（还没 attach、adapterPosition 异常等）全部置零
            outRect.left   = 0;
            outRect.right  = 0;
            outRect.top    = 0;
            outRect.bottom = 0;
        }
    }

    public SpaceItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;

        // 注意：此处 spacing 作为 dp 输入，通过 TypedValue 转为 px
        this.spacing = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                spacing,
                App.instance.getResources().getDisplayMetrics()
        );
    }
}
