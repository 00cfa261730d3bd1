/*
 * Shows each ShortcutsMenuItem as a focusable centred text row with its icon above the name, white
 * when the shortcut is shown and grey otherwise. A row click first toggles the shortcut through
 * ShortcutsMenuDialog and only then calls the OnItemClickListener, so the listener already sees
 * the changed state.
 */
package com.github.tvbox.osc.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.ShortcutsMenuItem;

import app.live2.ShortcutsMenuDialog;

import java.util.ArrayList;

/**
 * Lists the quick-menu shortcuts by icon and name; shortcuts not shown are dimmed. A click shows the
 * shortcut in the channel list's shortcut column or takes it out, then is passed to the listener with
 * the row's position.
 */
public class MenuListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Told which row was clicked.
     */
    public interface OnItemClickListener {
        void onItemClick(MenuListAdapter adapter, View view, int position);
    }

    private final Context context;
    private final ArrayList<ShortcutsMenuItem> items;
    /**
     * May stay null; clicks then only toggle the shortcut.
     */
    private OnItemClickListener listener;

    public MenuListAdapter(Context context, ArrayList<ShortcutsMenuItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code without a layout file; setFocusable lets a remote's focus land on
        // them.
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setFocusable(true);
        view.setBackgroundResource(R.drawable.bg_list_item);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShortcutsMenuItem item = items.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(item.getName());
        // Only the top drawable slot is set, so the icon sits above the text.
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconResId(), 0, 0);
        view.setTextColor(item.isShowState() ? Color.WHITE : Color.GRAY);
        // A new listener is attached on every bind, capturing that bind's item.
        view.setOnClickListener(v -> {
            ShortcutsMenuDialog.toggleShortcut(item);
            if (listener != null) {
                // Uses the holder's position at click time rather than the bound position, so the
                // value reflects later moves.
                listener.onItemClick(this, v, holder.getAdapterPosition());
            }
        });
    }
}
