/*
 * Holds one text row for an ItemScreen adapter and forwards a click, as the layout position, to
 * that adapter's ScrollRunnable listener. With no listener set, a click does nothing.
 */
package app.live;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;

public final class TextItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final ItemScreen adapter;
    public final TextView label;

    public TextItemHolder(ItemScreen a, View itemView) {
        super(itemView);
        this.adapter = a;
        this.label = itemView.findViewById(R.id.text);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = this.getLayoutPosition();
        ScrollRunnable r = this.adapter.listener;
        if (r != null) {
            r.onItemClick(i);
        }
    }
}
