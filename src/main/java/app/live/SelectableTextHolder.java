/*
 * Holds one text row of TextListAdapter and forwards a click, as the row's layout position, to the
 * adapter's ItemSelectListener. With no listener set, a click does nothing.
 */
package app.live;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;

public final class SelectableTextHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final TextListAdapter adapter;
    public final TextView label;

    public SelectableTextHolder(TextListAdapter a, View itemView) {
        super(itemView);
        this.adapter = a;
        this.label = itemView.findViewById(R.id.text);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = getLayoutPosition();
        ItemSelectListener l = adapter.listener;
        if (l != null) {
            l.onItemClick(i);
        }
    }
}
