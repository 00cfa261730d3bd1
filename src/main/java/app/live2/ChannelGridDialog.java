/*
 * Dialog that lists an int array in a six-column grid under a given title, with focus kept inside
 * the grid. Selection and key events go to helper listeners, and show scrolls to a clamped start
 * position.
 */
package app.live2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.live.ItemClickListener;
import app.live.ColorAdapter2;
import app.live.KeyActionListener;
import app.ui.widget.SpaceItemDecoration;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

public final class ChannelGridDialog extends ImmersiveDialog {
    public final int startIndex;
    public final CustomRecyclerView recyclerView;
    public final ColorAdapter2 gridAdapter;

    public ChannelGridDialog(LivePlayActivity livePlayActivity, String title, int[] items, int startIndex, int selected, ActionHolder actionHolder) {
        super(livePlayActivity, 2131951783); // host theme R.style.NoTitleDialog
        setContentView(2131624015); // host layout live_dialog_channel_grid
        setCanceledOnTouchOutside(true);
         this. startIndex = startIndex;
        View keyView = findViewById(2131428372); // host root_group_select

        ((TextView) findViewById(2131428355)).setText(title); // host tv_title
        this.recyclerView = (CustomRecyclerView) findViewById(2131428350); // host rv_groups
        // Focus cannot leave the grid in either direction, so D-pad navigation stays inside the
        // dialog.
        this.recyclerView.setCanFocusOutVertical(false);
        this.recyclerView.setCanFocusOutHorizontal(false);
        this.recyclerView.addItemDecoration(new SpaceItemDecoration(6, 4));
        this.recyclerView.setLayoutManager(new GridLayoutManager(livePlayActivity, 6));
        this. gridAdapter = new ColorAdapter2( startIndex, selected, items);
        this.recyclerView.setAdapter( gridAdapter);
        this. gridAdapter.setOnSelectListener(new androidx.fragment.app.c_2(this, actionHolder, 15));
        this.recyclerView.setOnItemListener(new ItemClickListener(this, 23));
        keyView.setOnKeyListener(new KeyActionListener(this, 2));
    }

    @Override
    public final void show() {
        super.show();
        if ( recyclerView != null && gridAdapter != null) {
            int itemCount = gridAdapter.getItemCount();
            // The start index is clamped to the item range: with 10 items, 15 becomes 9 and -3
            // becomes 0. With no items, min gives -1 and max lifts it to 0. Posting runs the task
            // after the work already queued on the view.
            recyclerView.post(new PositionUpdateTask(this, Math.max(0, Math.min(itemCount - 1,  startIndex)), 0));
        }
    }
}
