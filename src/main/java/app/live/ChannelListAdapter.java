/*
 * Adapter over a static list of PagedResult rows shared by every instance, styled by each row's
 * hasMore flag and by static MultiVideoSelector state. updateSelection moves the hasMore mark
 * between rows. setSelectedIndex moves MultiVideoSelector.selectedIndex and refreshes the old and
 * new rows. setItems replaces the whole list. Clicks go through ClickDispatcher type 0 to the
 * MultiVideoSelector reached through the listener.
 */
package app.live;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.ArrayList;

import app.base.BaseActivity;
import app.live2.MultiVideoSelector;
import app.livetv.PagedResult;
import app.nodejs.ScreenMetrics;
import app.audio.decoder.DecoderUtil;

public final class ChannelListAdapter extends RecyclerView.Adapter<ChannelViewHolder> {

    /**
     * Static, so every instance sees the same rows; setItems changes its contents in place rather
     * than replacing the list.
     */
    public final static ArrayList<PagedResult> items = new ArrayList<>();

    public LivePlayActivity activity;
    public ChannelClickListener listener;

    /**
     * When clearPrevious is set, clears hasMore on the first marked row, then sets hasMore on
     * itemToBoldOn to shouldBold. Example: with row 3 marked, calling (5, true, true) clears and
     * refreshes row 3, then marks and refreshes row 5. Passing -1 only clears, and an index at or
     * past the item count is ignored after the clear has happened.
     */
    public final void updateSelection(int itemToBoldOn, boolean shouldBold, boolean clearPrevious) {

        int itemToNormal = -1;
        if (clearPrevious) {
            // Find the currently marked item
            int index = 0;
            // The scan stops at the first marked row, so if several rows had hasMore only the
            // first is cleared.
            for (PagedResult option : items) {
                if (option.hasMore) {
                    itemToNormal = index;
                    break;
                }
                index++;
            }
        }
        if (itemToNormal != -1) {
            ChannelListAdapter.items.get(itemToNormal).hasMore = false;
            notifyItemChanged(itemToNormal);
        }

        if (itemToBoldOn != -1) {
            // An out-of-range target returns here, after the previous mark was already cleared and
            // refreshed.
            if (getItemCount() <= itemToBoldOn) {
                return;
            }
            ChannelListAdapter.items.get(itemToBoldOn).hasMore = shouldBold;
            notifyItemChanged(itemToBoldOn);
        }
    }

    public final void setSelectedIndex(int position) {
        // The selection lives in static MultiVideoSelector state, not in this adapter. Both rows
        // are refreshed so the old one loses its highlight and the new one gains it, and a -1 on
        // either side skips that refresh.
        int oldSelectedIndex = MultiVideoSelector.selectedIndex;
        MultiVideoSelector.selectedIndex = position;
        if (oldSelectedIndex != -1)
            notifyItemChanged(oldSelectedIndex);
        if (MultiVideoSelector.selectedIndex != -1)
            notifyItemChanged(MultiVideoSelector.selectedIndex);
    }

    public final void setItems(ArrayList<PagedResult> results) {
        items.clear();
        items.addAll(results);
        notifyDataSetChanged();
    }

    @Override
    public final long getItemId(int itemCount) {
        return itemCount;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(ChannelViewHolder holder, int position) {
        // Uses the holder's layout position rather than the position argument; the click listener
        // below captures the same index.
        int index = holder.getLayoutPosition();
        PagedResult channelResult = items.get(index);
        boolean hasResults = !channelResult.results.isEmpty();
        // The focus highlight appears only in layout mode 0, on the selected row.
        boolean selected = (MultiVideoSelector.layoutMode == 0) && (index == MultiVideoSelector.selectedIndex);

        holder.textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        // Marked rows are struck through while activeIndex is 2, and otherwise wrapped in › ‹
        // markers. For example, hasMore with activeIndex 1 gives "› title ‹" with no
        // strike-through.
        boolean showArrows = channelResult.hasMore && MultiVideoSelector.activeIndex == 2;
        TextView titleText = holder.textView;

        if (showArrows) {
            titleText.setText(channelResult.title);
            int c = titleText.getPaintFlags();
            titleText.setPaintFlags(c | Paint.STRIKE_THRU_TEXT_FLAG);
        } else if (channelResult.hasMore) {
            titleText.setText("› " + channelResult.title + " ‹");
            int c = titleText.getPaintFlags();
            // Strike-through is cleared in both other branches because a recycled view keeps the
            // paint flags from its previous binding.
            titleText.setPaintFlags(c & (~Paint.STRIKE_THRU_TEXT_FLAG));
        } else {
            titleText.setText(channelResult.title);
            int c = titleText.getPaintFlags();
            titleText.setPaintFlags(c & (~Paint.STRIKE_THRU_TEXT_FLAG));
        }
        titleText.getPaint().setAntiAlias(true);
        if (selected) {
            titleText.setTextColor(-1);
            // The selected row switches to marquee; other rows keep the middle ellipsis set above.
            titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.itemView.setBackground(LivePlayActivity.getFocusBackground());
        } else {
            BaseActivity base = activity;
            if (showArrows) {
                titleText.setTextColor(base.getResources().getColor(R.color.color_EE773B));
            } else if (channelResult.hasMore) {
                titleText.setTextColor(base.getAccentColor());
            } else if (hasResults && index == MultiVideoSelector.selectedIndex) {
                titleText.setTextColor(base.getAccentColor());
            } else {
                titleText.setTextColor(-1);
            }
            // The background resource is reset on every unselected bind, so a recycled view does
            // not keep the focus background.
            holder.itemView.setBackgroundResource(2131099845);
        }
        // ClickDispatcher type 0 casts this adapter's listener to ActionHandler, so a listener
        // must be set before rows are clicked.
        holder.itemView.setOnClickListener(new ClickDispatcher(index, 0, this));
    }

    @Override
    public final ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = DecoderUtil.inflateView(parent, R.layout.adapter_channel_item, parent, false);
        ChannelViewHolder viewHolder = new ChannelViewHolder(view);
        viewHolder.textView = view.findViewById(2131428460);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Row height comes from ScreenMetrics.columnWidth and overrides the height from the
        // inflated layout.
        layoutParams.height = ScreenMetrics.columnWidth;
        view.setLayoutParams(layoutParams);
        return viewHolder;
    }

    public void setOnItemClickListener(ChannelClickListener listener) {
        this.listener = listener;
    }

}
