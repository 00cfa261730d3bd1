package app.live;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.livetv.LiveItem;

/**
 * Adapter of the channel detail list; shows each LiveItem's name. Logos are set by the
 * FocusHandler logo passes.
 */
public final class ChannelAdapterData extends RecyclerView.Adapter<ChannelViewHolder2> {
    public final ArrayList<LiveItem> items = new ArrayList<>();

    @Override
    public ChannelViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelViewHolder2(parent.getContext());
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder2 holder, int position) {
        LiveItem item = items.get(position);
        holder.nameView.setText(item == null || item.name == null ? "" : item.name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
