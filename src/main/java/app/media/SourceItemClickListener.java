package app.media;

import app.live.ScrollRunnable;
import app.live.TextItemHolder;
import app.live2.LiveChannelPanel;

/**
 * Listener chosen by kind. Kind 15: the channel panel's source column, where a click selects
 * that source and moves the focus to the column, and the selected row is highlighted.
 */
public final class SourceItemClickListener implements ScrollRunnable {
    public final Object target;
    public final int kind;

    public SourceItemClickListener(Object target) {
        this(target, 0);
    }

    public SourceItemClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onItemClick(int position) {
        if (kind == 15) {
            LiveChannelPanel panel = (LiveChannelPanel) target;
            panel.selectChannel(position);
            panel.focusColumn = 1;
            panel.updateFocus();
        }
    }

    @Override
    public void onTextItemBind(int position, TextItemHolder holder) {
        if (kind == 15) {
            LiveChannelPanel panel = (LiveChannelPanel) target;
            LiveChannelPanel.applyItemStyle(panel, holder.label, holder.itemView, position == panel.channelIndex);
        }
    }
}
