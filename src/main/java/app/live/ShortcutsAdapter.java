package app.live;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.bean.ShortcutsMenuItem;

/**
 * Lists the shortcut menu entries by name; the row at selectedPosition is drawn selected.
 */
public final class ShortcutsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int selectedPosition = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setFocusable(true);
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView text = (TextView) holder.itemView;
        text.setText(ShortcutsMenuItem.menuItems.get(position).getName());
        text.setSelected(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return ShortcutsMenuItem.menuItems.size();
    }

    /** Redraws one row; -1 or any other negative position is skipped. */
    public void refreshItem(int position) {
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }
}
