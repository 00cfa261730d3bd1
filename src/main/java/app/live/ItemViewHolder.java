/*
 * Plain ViewHolder with four view fields. The constructor leaves them unset, so whoever creates it
 * must fill them in.
 */
package app.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public ImageView leftIconView;
    public TextView titleView;
    public ImageView rightIconView;
    public ImageView iconView;
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
