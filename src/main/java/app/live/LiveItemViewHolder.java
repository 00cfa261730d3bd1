/*
 * Holds the URL text and the delete, copy and move-to-top icons of one address row; the
 * constructor leaves them null, and LiveAddressAdapter.onCreateViewHolder fills them right after
 * construction.
 */
package app.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 直播地址项 ViewHolder
 * 对应 layout/live_add_address.xml
 */
public final class LiveItemViewHolder extends RecyclerView.ViewHolder {
    public TextView urlText;        // tv_live_url
    public ImageView deleteIcon;    // iv_del_live_address
    public ImageView copyIcon;      // iv_copy_live_address
    public ImageView topIcon;       // tv_top_live_address

    public LiveItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
