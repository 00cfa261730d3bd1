package app.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Row of the player-config list: the config name with its copy and reset icons. */
public final class ItemViewHolder2 extends RecyclerView.ViewHolder {
    public TextView titleText;
    public ImageView copyIcon;
    public ImageView resetIcon;

    public ItemViewHolder2(View itemView) {
        super(itemView);
    }
}
