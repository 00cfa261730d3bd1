/*
 * Shortcut menu dialog whose show behaviour depends on the constructor that built it. The
 * context-only form syncs item selection with the stored shortcuts, refreshes the adapter, and
 * moves the list and highlight to the top. The themed form scrolls to the saved menu index.
 * recyclerView and adapter are public fields set from outside, and show copes with either being
 * null. The static helpers keep ShortcutsMenuItem selection, the stored shortcut list and the
 * adapter's shared item list in step.
 */
package app.live2;

import android.content.Context;

import com.github.tvbox.osc.bean.ShortcutsMenuItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.adapter.ShortcutsMenuAdapter;
import com.github.tvbox.osc.ui.dialog.ChannelDialog;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

import java.util.ArrayList;

import app.live.ShortcutsAdapter;
import app.nodejs.AppSettings;
import com.github.tvbox.osc.ui.dialog.BaseDialog;

/**
 * 快捷菜单弹窗
 */
public final class ShortcutsMenuDialog extends BaseDialog {

    public CustomRecyclerView recyclerView;
    public androidx.recyclerview.widget.RecyclerView.Adapter adapter;
    public final int mode;

    public ShortcutsMenuDialog(Context context) {
        super(context);
        // Mode 0 means no theme was given and mode 1 means a theme was given; show branches on
        // this value.
        mode = 0;
    }

    public ShortcutsMenuDialog(Context context, int themeResId) {
        super(context, themeResId);
        mode = 1;
    }

    @Override
    public void show() {
        switch (mode) {
            case 0: {
                // 每次显示时刷新选中态
                syncMenuSelection();
                // 通知 adapter 数据变化
                ShortcutsAdapter a = (ShortcutsAdapter) this.adapter;
                // The adapter is cast to ShortcutsAdapter, so in mode 0 it must be of that type.
                if (a != null) a.notifyDataSetChanged();
                // Scrolling and the highlight change happen after super.show, once the list is on
                // screen.
                super.show();
                // 显示后滚动到顶部
                CustomRecyclerView rv = this.recyclerView;
                if (rv != null) {
                    LiveViewUtils.scrollToPosition(rv, 0);
                    if (a != null) {
                        // Moves the highlight to row 0 and redraws the old and new rows; for
                        // example, an old position of 5 redraws rows 5 and 0.
                        int old = a.selectedPosition;
                        a.selectedPosition = 0;
                        a.refreshItem(old);
                        a.refreshItem(a.selectedPosition);
                    }
                }
                break;
            }
            default: {
                super.show();
                // 滚动到已保存的位置（限制在 0..11）
                CustomRecyclerView rv = this.recyclerView;
                if (rv != null) {
                    // The saved index is clamped to 0..11, so 15 scrolls to 11 and -2 scrolls to
                    // 0.
                    LiveViewUtils.scrollToPosition(rv,
                            Math.max(0, Math.min(AppSettings.getInstance().getSelectedMenuIndex(), 11)));
                }
                break;
            }
        }
    }

    /**
     * Shows the item in the channel list's shortcut column, or takes it out when it shows there, and saves the column;
     * the menu key stays first.
     */
    public static void toggleShortcut(ShortcutsMenuItem item) {
        ArrayList stored = AppSettings.getShortcutFunctions();
        if (!stored.contains(LivePlayActivity.defaultShortcut)) stored.add(0, LivePlayActivity.defaultShortcut);
        // remove returns true when the function was present, which makes this a toggle. From
        // [default, A], toggling B gives [default, A, B], and toggling A then gives [default, B].
        if (!stored.remove(item.getFunction())) stored.add(item.getFunction());
        item.setSelected(stored.contains(item.getFunction()));
        AppSettings.setShortcutFunctions(stored);
        // The adapter's static list is replaced as a whole so that it matches what was just
        // stored.
        ShortcutsMenuAdapter.menuItems.clear();
        ShortcutsMenuAdapter.menuItems.addAll(stored);
        ChannelDialog channels = ChannelDialog.current;
        // Only the channel dialog that is currently open, if any, is redrawn.
        if (channels != null && channels.getShortcutsAdapter() != null) channels.getShortcutsAdapter().notifyDataSetChanged();
    }

    /** 同步 ShortcutsMenuItem 的选中状态 */
    public static void syncMenuSelection() {
        ArrayList stored = AppSettings.getShortcutFunctions();
        // Items whose function is stored become selected, and all others are cleared.
        for (ShortcutsMenuItem item : ShortcutsMenuItem.menuItems) {
            item.setSelected(stored.contains(item.getFunction()));
        }
    }
}
