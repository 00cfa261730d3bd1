/*
 * Moves the selected position in the colour grid adapter of a ColorPickDialog and rebinds only the
 * old and new items, so the whole grid is not redrawn. Both modes do the same work.
 */
package app.live2;

import app.live.ColorAdapter;

import dialog.ColorPickDialog;

/**
 * 选中位置变更任务：更新 adapter 的选中项并刷新新旧两项.
 */
public final class ItemRefreshTask implements Runnable {

    public final int mode;
    public final ColorPickDialog owner;
    public final int position;

    public ItemRefreshTask(ColorPickDialog owner, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                notifyItemsChanged();
                return;
            default:
                moveSelection();
        }
    }

    /**
     * A position of -1 means no selection and is not notified; moving from 2 to 5 rebinds items 2
     * and 5, and if position equals prev that one item is notified twice.
     */
    private void notifyItemsChanged() {
        ColorAdapter a = owner.gridAdapter;
        int prev = a.selectedPosition;
        a.selectedPosition = position;
        if (prev != -1) a.notifyItemChanged(prev);
        if (position != -1) a.notifyItemChanged(position);
    }

    private void moveSelection() {
        ColorAdapter a = owner.gridAdapter;
        int prev = a.selectedPosition;
        a.selectedPosition = position;
        if (prev != -1) a.notifyItemChanged(prev);
        if (position != -1) a.notifyItemChanged(position);
    }
}
