package app.live;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.ShortcutsMenuItem;

import app.live2.ShortcutsMenuDialog;

/**
 * Lists the shortcut menu entries by name, the ones the shortcut column shows in white; the row at selectedPosition
 * is drawn selected, and a click shows the entry in the column or takes it out.
 */
public final class ShortcutsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int selectedPosition = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setFocusable(true);
        text.setBackgroundResource(R.drawable.bg_list_item);
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView text = (TextView) holder.itemView;
        ShortcutsMenuItem item = ShortcutsMenuItem.menuItems.get(position);
        text.setText(item.getName());
        text.setSelected(position == selectedPosition);
        text.setTextColor(item.isShowState() ? Color.WHITE : Color.GRAY);
        text.setOnClickListener(v -> {
            ShortcutsMenuDialog.toggleShortcut(item);
            notifyItemChanged(holder.getBindingAdapterPosition());
        });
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
