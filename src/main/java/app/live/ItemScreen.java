/*
 * Adapts a list of arbitrary objects into single-line text rows whose height is fixed when each
 * row is created. setItems copies the given entries into the adapter's own list and redraws every
 * row. Binding writes each entry's string form and then hands the row to the listener for the rest
 * of its styling.
 */
package app.live;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;

import java.util.ArrayList;

import app.audio.decoder.DecoderUtil;
import app.nodejs.ScreenMetrics;

/**
 * Text list of the channel panel's source column. Each row shows its entry as text; the listener
 * styles the rows and takes their clicks.
 */
public final class ItemScreen extends RecyclerView.Adapter<TextItemHolder> {
    public final ArrayList items = new ArrayList();
    public ScrollRunnable listener;

    public ItemScreen() {
        // Stable ids here are just the positions (see getItemId), so a row keeps its id only while
        // nothing is inserted or removed before it.
        setHasStableIds(true);
    }

    public void setOnItemClickListener(ScrollRunnable listener) {
        this.listener = listener;
    }

    /**
     * A null list empties the adapter rather than failing.
     */
    public void setItems(ArrayList list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public TextItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextItemHolder holder = new TextItemHolder(this, DecoderUtil.inflateView(parent, R.layout.simple_text_item, parent, false));
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        lp.height = ScreenMetrics.columnWidth;
        holder.itemView.setLayoutParams(lp);
        return holder;
    }

    @Override
    public void onBindViewHolder(TextItemHolder holder, int position) {
        // Before the holder is laid out its layout position is negative, so the bind position is
        // used instead.
        int pos = holder.getLayoutPosition();
        if (pos < 0) {
            pos = position;
        }
        holder.label.setText(String.valueOf(items.get(pos)));
        if (listener != null) {
            listener.onTextItemBind(pos, holder);
        }
    }
}
