/*
 * Adapter that lists AddressItem names in a dialog from its own copy of the list passed in. A row
 * gets a check mark and accent text when it is the effective choice, which is selectedIndex or
 * defaultIndex while selectedIndex is negative. The row matching playingIndex gets the focus
 * background. Clicks go through ClickDispatcher type 2, which moves selectedIndex and refreshes
 * the old and new rows.
 */
package app.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.ArrayList;

import app.audio.decoder.DecoderUtil;

public final class AddressAdapter extends RecyclerView.Adapter<AddressViewHolder> {
    public final LivePlayActivity activity;
    /**
     * Clamped to 0 or more in the constructor, and used as the checked row until selectedIndex is
     * set.
     */
    public final int defaultIndex;
    public final ArrayList<AddressItem> items = new ArrayList<>();
    /**
     * Row drawn with the focus background; -1 means none.
     */
    public int playingIndex = -1;
    /**
     * Stays -1 until a row is clicked, and while it is negative defaultIndex decides the check
     * mark.
     */
    public int selectedIndex = -1;
    public AddressSelectListener selectListener;

    public AddressAdapter(ArrayList<AddressItem> addressItems, LivePlayActivity activity, int defaultIndex) {
        this.activity = activity;
        // Negative values become 0, so a default of -1 checks the first row.
        this.defaultIndex = Math.max(0, defaultIndex);
        items.clear();
        items.addAll(addressItems);
    }

    @Override
    public final long getItemId(int itemCount) {
        // The position is used as the item ID.
        return itemCount;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        AddressItem item = items.get(position);
        holder.textView.setText(item.getLiveUrlName());

        // Example: with selectedIndex -1 and defaultIndex 2, row 2 is checked; after a click on
        // row 5 sets selectedIndex to 5, row 5 is checked instead.
        int effectiveSelected = selectedIndex >= 0 ? selectedIndex : defaultIndex;
        if (effectiveSelected == position) {
            holder.textView.setText("√ " + item.getLiveUrlName());
            holder.textView.setTextColor(activity.getAccentColor());
        } else {
            holder.textView.setText(item.getLiveUrlName());
            // -1 is opaque white when read as an ARGB color int.
            holder.textView.setTextColor(-1);
        }

        if (playingIndex == position) {
            // The playing row is forced to white text over the focus background, overriding the
            // accent color set above.
            holder.textView.setTextColor(-1);
            holder.itemView.setBackground(LivePlayActivity.getFocusBackground());
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_live_dialog_item);
        }
        // The listener captures the bind-time position, and on click ClickDispatcher type 2 reads
        // selectListener from this adapter.
        holder.itemView.setOnClickListener(new ClickDispatcher(position, 2, this));
    }

    @NonNull
    @Override
    public final AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = DecoderUtil.inflateView(parent, R.layout.adapter_address_item, parent, false);
        AddressViewHolder addressViewHolder = new AddressViewHolder(view);
        addressViewHolder.textView = view.findViewById(R.id.tv_address);
        return addressViewHolder;
    }

    public void setOnSelectListener(AddressSelectListener addressSelectListener) {
        this.selectListener = addressSelectListener;
    }

}
