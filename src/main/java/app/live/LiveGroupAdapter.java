/*
 * Adapter over a static list of ChannelGroupList entries; each row shows a group name styled by
 * MultiVideoSelector's static layoutMode and activeIndex. In layout mode 1 the active group gets
 * white text on the focus background. In any other mode it gets accent text on the normal
 * background. Clicks are handed to IndexClickListener with the row index.
 */
package app.live;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.ArrayList;

import app.audio.decoder.DecoderUtil;
import app.livetv.ChannelGroupList;
import app.nodejs.ScreenMetrics;
import app.live2.MultiVideoSelector;

public final class LiveGroupAdapter extends RecyclerView.Adapter<TextViewHolder> {

    /**
     * Static and shared by every instance; this file only reads it.
     */
    public static final ArrayList<ChannelGroupList> items = new ArrayList<>();

    public LivePlayActivity activity;
    public LiveGroupClickListener listener;

    @Override
    public final long getItemId(int itemCount) {
        return itemCount;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(TextViewHolder holder, int position) {
        // Layout position is used for the data lookup and is the same index captured by the click
        // listener.
        int index = holder.getLayoutPosition();
        String name = items.get(index).name;
        TextView titleText = holder.titleText;
        titleText.setText(name);

        int layoutMode = MultiVideoSelector.layoutMode;
        if (layoutMode == 1) {
            if (index == MultiVideoSelector.activeIndex) {
                // Both mode-1 branches use white text; only the background and the marquee differ.
                titleText.setTextColor(-1);
                holder.itemView.setBackground(LivePlayActivity.getFocusBackground());
                titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            } else {
                titleText.setTextColor(-1);
                holder.itemView.setBackgroundResource(2131099845);
            }
        } else if (index == MultiVideoSelector.activeIndex) {
            titleText.setTextColor(activity.getAccentColor());
            // Outside mode 1 the active group keeps the normal background, and only its accent
            // text and marquee mark it.
            titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.itemView.setBackgroundResource(2131099845);
        } else {
            titleText.setTextColor(-1);
            holder.itemView.setBackgroundResource(2131099845);
        }

        // A new listener is made on each bind, so it carries the index from the latest binding.
        holder.itemView.setOnClickListener(new IndexClickListener(this, index));
    }

    @Override
    public final TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = DecoderUtil.inflateView(parent, R.layout.adapter_group_item, parent, false);
        TextViewHolder viewHolder = new TextViewHolder(view);
        viewHolder.titleText = view.findViewById(2131428459);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Row height comes from ScreenMetrics.columnWidth, the same rule ChannelListAdapter uses.
        layoutParams.height = ScreenMetrics.columnWidth;
        view.setLayoutParams(layoutParams);
        return viewHolder;
    }

    public void setOnItemClickListener(LiveGroupClickListener listener) {
        this.listener = listener;
    }
}
