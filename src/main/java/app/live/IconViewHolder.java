/*
 * ViewHolder for one icon in the shortcut button strip. It sizes its row and icon from the screen
 * density and the shared column width, and it opens the player's shortcut menu for its position
 * when clicked. ShortcutAdapter creates it and calls adjustIconSize again on each bind.
 */
package app.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.live2.ChannelSelectListener;
import app.nodejs.ScreenMetrics;
import com.github.tvbox.osc.R;

public final class IconViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder
                                  implements View.OnClickListener {
    public final ShortcutAdapter adapter;
    public final ImageView iconView;

    public IconViewHolder(ShortcutAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.iconView = (ImageView) itemView.findViewById(R.id.ivIcon);

        adjustIconSize();
        itemView.setOnClickListener(this);
    }

    /**
     * The row height is the column width, but never less than the icon plus padding. At density
     * 2.0 the icon is 52px and the floor is 52+2*16=84, so a column width of 60 gives 84 and 120
     * gives 120.
     */
    public final void adjustIconSize() {
        float density = this.itemView.getResources().getDisplayMetrics().density;
        int iconPx = Math.max(1, Math.round(26.0f * density)); // 图标尺寸 26dp
        int paddingPx = Math.max(0, Math.round(8.0f * density)); // 上下 padding 8dp
        int columnW = ScreenMetrics.columnWidth;
        // 目标高度：优先使用列宽，否则为图标高度 + 上下 padding
        int targetHeight = columnW > 0 ? columnW : (iconPx + paddingPx * 2);
        // 防止极端情况下的目标尺寸小于最小合理值
        targetHeight = Math.max(targetHeight, iconPx + paddingPx * 2);

        // 同步调整 item 容器高度
        ViewGroup.LayoutParams lpItem = this.itemView.getLayoutParams();
        // Layout params are reassigned only when a value changes, which avoids a layout request on
        // every rebind.
        if (lpItem != null && lpItem.height != targetHeight) {
            lpItem.height = targetHeight;
            this.itemView.setLayoutParams(lpItem);
        }

        View iv = this.iconView;
        if (iv != null) {
            ViewGroup.LayoutParams lp = iv.getLayoutParams();
            if (lp != null && (lp.width != iconPx || lp.height != iconPx)) {
                lp.width = iconPx;
                lp.height = iconPx;
                iv.setLayoutParams(lp);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // The adapter's listener must be set, and must be a ChannelSelectListener, before any
        // click. Otherwise this cast or the field access throws.
        int bindingAdapterPosition = getLayoutPosition();
        ((ChannelSelectListener) this.adapter.itemClickListener).player.showShortcutMenu(bindingAdapterPosition);
    }
}
