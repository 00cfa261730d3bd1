/*
 * Lists channel group names from a static list shared by every instance, using one
 * SelectableTextHolder per row with its height taken from ScreenMetrics.columnWidth. A full bind
 * sets the name and then lets the listener style the row. A partial bind with payload 0 leaves the
 * text alone and only calls the listener. Clicks travel from the holder to the same listener.
 */
package app.live;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;

import java.util.ArrayList;
import java.util.List;

import app.audio.decoder.DecoderUtil;
import app.livetv.ChannelGroup;
import app.nodejs.ScreenMetrics;

public final class TextListAdapter extends RecyclerView.Adapter {

    /**
     * Being static, this list is shared by all instances. Each element is cast to ChannelGroup
     * when bound.
     */
    public static final ArrayList items = new ArrayList();
    public ItemSelectListener listener;

    public void setOnItemClickListener(ItemSelectListener l) {
        this.listener = l;
    }

    public TextListAdapter() {
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {return items == null ? 0 : items.size();}

    /**
     * Ids equal positions, so they stay stable only while the shared list keeps its order.
     */
    @Override
    public long getItemId(int pos) {return (long) pos;}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new SelectableTextHolder(this, DecoderUtil.inflateView(parent, R.layout.simple_text_item, parent, false));
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Row height matches ChannelHolder rows, which also use columnWidth.
        lp.height = ScreenMetrics.columnWidth;
        holder.itemView.setLayoutParams(lp);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int pos) {
        SelectableTextHolder h2 = (SelectableTextHolder) h;
        bindItem(h2);
    }

    public void bindItem(SelectableTextHolder h) {
        // The index is the holder's layout position, not the bind position passed to
        // onBindViewHolder.
        int position = h.getLayoutPosition();
        ChannelGroup group = (ChannelGroup) items.get(position);
        TextView text = h.label;
        text.setText(group.name);
        text.setEllipsize(TextUtils.TruncateAt.END);
        ItemSelectListener listener = this.listener;
        if (listener != null) {
            // The listener runs after the text is set, so it can override the colours or
            // ellipsizing applied here.
            listener.onItemBind(position, h);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        SelectableTextHolder h2 = (SelectableTextHolder) holder;
        // payload 0 only refreshes the listener's state, not the text
        if (payloads != null && payloads.contains(0)) {
            int position2 = h2.getLayoutPosition();
            ItemSelectListener listener = this.listener;
            if (listener != null) {
                ChannelGroup group = (ChannelGroup) items.get(position2);
                listener.onItemBind(position2, h2);
            }
            return;
        }
        // Any other payload, or none at all, falls through to a full bind.
        bindItem(h2);
    }
}
