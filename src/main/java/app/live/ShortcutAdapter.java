/*
 * Adapter for the shortcut button strip. Each position maps to a key in the static shortcutLabels
 * list, and that key picks the icon from ShortcutsMenuItem.mapItems, except for the MENU key,
 * which uses a fixed settings icon. The row background is highlighted only when FocusHandler
 * reports focus in area 4 and the row matches FocusHandler.lastPosition. Partial binds with a
 * "focus" or 0 payload refresh only that background.
 */
package app.live;

import android.view.View;
import android.view.ViewGroup;

import app.audio.decoder.DecoderUtil;
import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.ShortcutsMenuItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import app.live2.ChannelSelectListener;
import app.live2.FocusHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷按键列表的适配器。
 * 从 ShortcutsMenuItem.mapItems 读取图标资源并展示。
 */
public final class ShortcutAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    /**
     * The list is static, so every adapter instance shows the same labels. Changes need a notify
     * on the adapter to appear.
     */
    public static final ArrayList shortcutLabels = new ArrayList();
    public ChannelSelectListener itemClickListener;

    /**
     * The position comes from the holder, not from the bind argument. Out-of-range positions skip
     * the icon but still get a background.
     */
    public static void bindShortcut(IconViewHolder holder) {
        int position = holder.getLayoutPosition();
        if (position >= 0 && position < shortcutLabels.size()) {
            String key = (String) shortcutLabels.get(position);
            if (ShortcutsMenuItem.MENU.equals(key)) {
                // 菜单项使用固定图标
                holder.iconView.setImageResource(R.drawable.ic_settings_40);
            } else {
                // A key with no mapItems entry leaves the icon unchanged, so a recycled holder
                // keeps the icon it showed before.
                if (ShortcutsMenuItem.mapItems.containsKey(key)) {
                    ShortcutsMenuItem item = ShortcutsMenuItem.mapItems.get(key);
                    if (item != null) {
                        holder.iconView.setImageResource(item.getIconResId());
                    }
                }
            }
            // 按屏幕密度调整图标尺寸
            holder.adjustIconSize();
        }
        updateFocusBackground(holder, holder.getLayoutPosition());
    }

    public static void updateFocusBackground(IconViewHolder holder, int position) {
        int focusedPos = FocusHandler.focusArea;
        // Focus area 4 is the shortcut strip. Everywhere else, every row uses the normal
        // background.
        if (focusedPos == 4) {
            // 焦点位于快捷按钮区域时，高亮当前项
            if (position == FocusHandler.lastPosition) {
                holder.itemView.setBackground(LivePlayActivity.bgSelected());
            } else {
                holder.itemView.setBackground(LivePlayActivity.BG_NORMAL);
            }
        } else {
            holder.itemView.setBackground(LivePlayActivity.BG_NORMAL);
        }
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemCount() {
        ArrayList list = shortcutLabels;
        return list == null ? 0 : list.size();
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position, List payloads) {
        IconViewHolder vh = (IconViewHolder) holder;
        // Without payloads this does a full rebind. Payloads other than "focus" or Integer 0 are
        // ignored, and if none match, nothing is redrawn.
        if (payloads.isEmpty()) {
            bindShortcut(vh);
            return;
        }
        for (Object payload : payloads) {
            if ("focus".equals(payload) || Integer.valueOf(0).equals(payload)) {
                updateFocusBackground(vh, vh.getLayoutPosition());
            }
        }
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        IconViewHolder vh = (IconViewHolder) holder;
        bindShortcut(vh);
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = DecoderUtil.inflateView(parent, 2131624076, parent, false);
        return new IconViewHolder(this, item);
    }

    public void setOnItemClickListener(ChannelSelectListener listener) {
        this.itemClickListener = listener;
    }
}
