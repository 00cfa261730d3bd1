package app.live2;

import app.live.ColorAdapter;
import dialog.ColorPickDialog;

/**
 * Step of the colour grid dialog, chosen by kind. Kind 1: the focus moved to a cell, which becomes
 * the highlighted one; the old and new cells are redrawn.
 */
public final class GridPickTask implements Runnable {
    public final ColorPickDialog dialog;
    public final int position;
    public final int kind;

    public GridPickTask(ColorPickDialog dialog, int position, int kind) {
        this.dialog = dialog;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1) {
            return;
        }
        ColorAdapter adapter = dialog.gridAdapter;
        int previous = adapter.selectedPosition;
        if (previous == position) {
            return;
        }
        adapter.selectedPosition = position;
        if (previous >= 0) {
            adapter.notifyItemChanged(previous);
        }
        adapter.notifyItemChanged(position);
    }
}
