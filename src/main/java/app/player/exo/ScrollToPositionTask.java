package app.player.exo;

import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

import app.live.TrackAdapter;

/**
 * Posted list step chosen by kind; kind 2 selects a row of a track list after its data changed
 * and gives the list back its saved focus-up target.
 */
public final class ScrollToPositionTask implements Runnable {
    public final Object owner;
    public final int position;
    public final int extra;
    public final int kind;

    public ScrollToPositionTask(Object owner, int position, int extra, int kind) {
        this.owner = owner;
        this.position = position;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                TrackAdapter adapter = (TrackAdapter) owner;
                if (!(adapter.recyclerView instanceof CustomRecyclerView)) return;
                CustomRecyclerView list = (CustomRecyclerView) adapter.recyclerView;
                list.setSelection(position);
                list.setNextFocusUpId(extra);
                return;
            }
            default:
        }
    }
}
