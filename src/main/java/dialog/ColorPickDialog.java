/*
 * Shows a title and a six-column grid of the given colours, in single- or multi-select mode, and
 * hands choices to the callback through the adapter's select listener. Focus is kept inside the
 * grid. On show it scrolls to the saved index from AppSettings: the multi-source index when
 * multiSelect is set, otherwise the single one.
 */
package dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.live.ColorAdapter;
import app.live.KeyActionListener;
import app.live2.CallbackAdapter;
import app.live2.ColorPickCallback;
import app.live2.ItemRefreshTask;
import app.live2.LiveViewUtils;
import app.ui.widget.SpaceItemDecoration;
import app.nodejs.AppSettings;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.github.tvbox.osc.ui.dialog.BaseDialog;

/**
 * 颜色选择对话框
 * 以网格形式展示可选颜色
 */
public final class ColorPickDialog extends BaseDialog {

    public final CustomRecyclerView gridView;
    public final ColorAdapter gridAdapter;
    /**
     * Chooses which saved index show restores.
     */
    public final boolean multiSelect;

    public ColorPickDialog(LivePlayActivity activity, String title, int[] colors, boolean multiSelect, ColorPickCallback callback) {
        super(activity, R.style.TransparentDialog);

        // 设置对话框内容视图
        setContentView(R.layout.activity_tv_dialog_color);
        setCanceledOnTouchOutside(true);

        this.multiSelect = multiSelect;

        // 初始化视图
        View parentView = findViewById(R.id.sourcePanel);
        TextView titleView = findViewById(R.id.editPanelTitle);
        titleView.setText(title);

        gridView = findViewById(R.id.sourceList);
        gridView.setCanFocusOutVertical(false);    // 禁止焦点垂直移出
        gridView.setCanFocusOutHorizontal(false);  // 禁止焦点水平移出
        gridView.addItemDecoration(new SpaceItemDecoration(6, 4));
        gridView.setLayoutManager(new GridLayoutManager(activity, 6));

        gridAdapter = new ColorAdapter(multiSelect, colors);
        gridView.setAdapter(gridAdapter);

        // 设置选择监听器
        gridAdapter.setOnSelectListener(new androidx.fragment.app.c_2(this, callback, 16));

        gridView.setOnItemListener(new CallbackAdapter(this, 2));

        // 设置按键监听
        parentView.setOnKeyListener(new KeyActionListener(this, 5));
    }

    @Override
    public final void show() {
        super.show();
        CustomRecyclerView gridView = this.gridView;
        if (gridView != null) {
            int sourceIndex;
            if (multiSelect) {
                sourceIndex = AppSettings.getInstance().getMultiSourceIndex();
            } else {
                sourceIndex = AppSettings.getInstance().getSourceIndex();
            }
            // Clamps the saved index to the grid. A saved 10 with four colours gives 3, and an
            // empty grid gives max(0, -1) = 0.
            int index = Math.max(0, Math.min(sourceIndex,
                    gridAdapter != null ? gridAdapter.getItemCount() - 1 : 0));
            LiveViewUtils.scrollToPosition(gridView, index);
            if (gridAdapter != null) {
                // Posted so it runs after the current pass, once the scroll above has been
                // requested.
                gridView.post(new ItemRefreshTask(this, index, 0));
            }
        }
    }
}
