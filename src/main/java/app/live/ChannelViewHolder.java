/*
 * Holder for one channel row; textView stays null until ChannelListAdapter.onCreateViewHolder
 * assigns it.
 */
package app.live;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;


    public ChannelViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
