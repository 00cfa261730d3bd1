package app.live;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.ArrayList;

import app.ui.widget.SelectAdapter;

/**
 * Option list of a picker dialog: the rows are the given strings, the checked row is the current
 * choice, and the choice listener tells the dialog that opened the picker.
 */
public final class LiveChannelAdapter extends SelectAdapter {
    public final int checkedPosition;
    public final ItemClickListener itemClickListener;

    public LiveChannelAdapter(int checkedPosition, ItemClickListener itemClickListener, LivePlayActivity activity, ArrayList items) {
        this.checkedPosition = checkedPosition;
        this.itemClickListener = itemClickListener;
        this.activity = activity;
        this.items = items;
        this.selectedPosition = checkedPosition;
    }
}
