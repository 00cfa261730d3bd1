/*
 * Builds a list dialog of live channels: the type is clamped, the recycler view gets spacing
 * decoration and a LiveChannelAdapter, and both selection and item-click callbacks are wired to
 * that adapter.
 */
package app.live2;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

import java.util.ArrayList;

import app.live.ItemClickListener;
import app.live.LiveChannelAdapter;
import app.nodejs.EpgCacheConfig;
import app.ui.widget.SelectAdapter;
import app.ui.widget.SpaceItemDecoration;

public final class LivePlayerListDialog extends ImmersiveDialog {

    public final CustomRecyclerView recyclerView;
    public final int type;

    public LivePlayerListDialog(int type, ItemClickListener selectListener, LivePlayActivity activity, ArrayList list) {
        super(activity, 2131951783);
        setContentView(2131624019);
        setCanceledOnTouchOutside(true);
        // The clamped value, not the raw argument, is kept in the field and handed to the adapter,
        // so an out-of-range type never reaches the list.
        this.type = EpgCacheConfig.clampCacheIndex(type);
        recyclerView = findViewById(2131428409);
        recyclerView.addItemDecoration(new SpaceItemDecoration(1, 6));
        SelectAdapter adapter = new LiveChannelAdapter(this.type, selectListener, activity, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnSelectListener(new androidx.fragment.app.c_2(this, adapter, 14));
        recyclerView.setOnItemListener(new ItemClickListener(adapter, 22));
    }
}
