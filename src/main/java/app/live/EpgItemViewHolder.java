package app.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;

import app.live2.LiveControlCallbacks;

/** One programme row of the channel panel: playing mark, time, title, favourite, lock and category. */
public final class EpgItemViewHolder extends RecyclerView.ViewHolder {
    public final ChannelAdapter2 adapter;
    public final ImageView iconView;
    public final TextView timeView;
    public final TextView titleView;
    public final ImageView favoriteIcon;
    public final ImageView lockIcon;
    public final TextView categoryView;

    public EpgItemViewHolder(ChannelAdapter2 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        iconView = itemView.findViewById(R.id.epg_playing_icon);
        timeView = itemView.findViewById(R.id.epg_time);
        titleView = itemView.findViewById(R.id.epg_title);
        favoriteIcon = itemView.findViewById(R.id.epg_favorite_icon);
        lockIcon = itemView.findViewById(R.id.epg_lock_icon);
        categoryView = itemView.findViewById(R.id.epg_category);
        // A tapped row plays that channel through the panel that listens to the adapter.
        itemView.setOnClickListener(v -> {
            if (adapter.onItemClickListener != null) {
                ((LiveControlCallbacks) adapter.onItemClickListener).controller.selectProgram(getLayoutPosition());
            }
        });
    }
}
