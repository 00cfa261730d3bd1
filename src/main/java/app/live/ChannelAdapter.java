/*
 * Shows PagedResult entries as text rows in a RecyclerView. Each entry's hasMore flag serves as a
 * mark, and ChannelPopup's display mode and current position decide which row is drawn as focused.
 * The entry list is static, so all instances share it: setItems replaces its contents and redraws
 * every row, while updateSelection moves the mark and redraws only the rows it touches. The
 * activity field must be set before a marked row is bound, because that row reads its text color.
 */
package app.live;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.audio.decoder.DecoderUtil;
import app.live2.ChannelPopup;
import app.livetv.PagedResult;
import app.nodejs.ScreenMetrics;

public final class ChannelAdapter extends RecyclerView.Adapter {
    public ChannelClickListener itemClickListener;
    public LivePlayActivity activity;
    /**
     * Shared by every instance; setItems copies into it instead of swapping the reference.
     */
    public static final ArrayList<PagedResult> items = new ArrayList<>();

    @Override
    public final int getItemCount() {
        ArrayList<PagedResult> arrayList = items;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        UnusedTextViewHolder holder = (UnusedTextViewHolder) viewHolder;
        // The layout position, not i, picks the entry, and the click handler below captures the
        // same value.
        int position = holder.getLayoutPosition();
        PagedResult pagedResult = (PagedResult) items.get(position);
        TextView title = holder.textView;
        title.setText(pagedResult.title);
        title.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        if (pagedResult.hasMore == false) {
            title.setText(pagedResult.title);
        } else {
            // A marked entry is wrapped, e.g. News is shown as "› News ‹".
            title.setText(new StringBuilder().append(new StringBuilder().append("› ").append(pagedResult.title).toString()).append(" ‹").toString());
        }
        // setFlags(0) drops any flags a recycled view may carry, anti-alias included, so
        // anti-alias is turned back on right after.
        title.getPaint().setFlags(0);
        title.getPaint().setAntiAlias(true);
        // The focused look is drawn only in popup display mode 2; in any other mode no row gets
        // it.
        if (ChannelPopup.displayMode == 2 && position == ChannelPopup.currentPosition) {
            title.setTextColor(-1);
            title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.itemView.setBackground(LivePlayActivity.getSelectedBackground());
        } else {
            if (pagedResult.hasMore == false) {
                title.setTextColor(-1);
            } else {
                title.setTextColor(this.activity.getSelectedTextColor());
            }
            // The background is reset here because a recycled view may still carry the focused
            // background.
            holder.itemView.setBackgroundResource(2131099845);
        }
        holder.itemView.setOnClickListener(new ClickDispatcher(position, 1, this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflateView = DecoderUtil.inflateView(viewGroup, 2131624062, viewGroup, false);
        UnusedTextViewHolder holder = new UnusedTextViewHolder(inflateView);
        holder.textView = (TextView) inflateView.findViewById(2131428460);
        ViewGroup.LayoutParams layoutParams = inflateView.getLayoutParams();
        // Row height is forced to ScreenMetrics.columnWidth, whatever the inflated layout
        // specifies.
        layoutParams.height = ScreenMetrics.columnWidth;
        inflateView.setLayoutParams(layoutParams);
        return holder;
    }

    public final void setItems(ArrayList<PagedResult> arrayList) {
        ArrayList arrayList2 = items;
        arrayList2.clear();
        arrayList2.addAll(arrayList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ChannelClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Example: with entry 2 marked, updateSelection(5, true, true) clears entry 2 and marks entry
     * 5, redrawing both rows. With z2 false the old mark stays, so several entries can end up
     * marked.
     */
    public final void updateSelection(int i, boolean z, boolean z2) {
        ArrayList arrayList = items;
        // Only the first marked entry is cleared, and the row cleared is the one at that entry's
        // list index.
        if (z2) {
            // Clear the currently marked entry, if any
            int i2 = -1;
            int index = 0;
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                PagedResult pagedResult = (PagedResult) it.next();
                if (pagedResult.hasMore) {
                    i2 = index;
                    break;
                }
                index++;
            }
            if (i2 != -1) {
                ((PagedResult) arrayList.get(i2)).hasMore = false;
                notifyItemChanged(i2);
            }
        }
        // An i of -1 skips this step, and an index at or past the count is ignored.
        if (i != -1) {
            if (getItemCount() > i) {
                ((PagedResult) arrayList.get(i)).hasMore = z;
                notifyItemChanged(i);
            }
        }
    }
}
