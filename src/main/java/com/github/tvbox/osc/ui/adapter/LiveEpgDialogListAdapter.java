/*
 * Backs the EPG source list of LiveEpgDialog, one row per element of items, which must hold
 * AddressItem values because binding casts each one. Every row stores its position as a view tag,
 * so the single onClick and onLongClick read the row back from the tag. A delete-icon click
 * removes the source and writes the list to Setting, a name click highlights that row and calls
 * the OnSelectListener, and a long click copies the source into the dialog's inputs and sets
 * editing for the dialog's save path.
 */
package com.github.tvbox.osc.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.dialog.LiveEpgDialog;
import com.github.tvbox.osc.ui.tv.live.Setting;

import java.util.ArrayList;

import strings.StringCodec;

/**
 * Rows of the EPG sources in LiveEpgDialog: a click on a name picks that source, a long click loads
 * it into the inputs for editing and the edit icon deletes it.
 */
public class LiveEpgDialogListAdapter extends RecyclerView.Adapter<LiveEpgDialogListAdapter.Holder>
        implements View.OnClickListener, View.OnLongClickListener {
    /**
     * -1 means no row picked by a click; rows whose item reports isSelected are still highlighted
     * while this is -1.
     */
    public int selectedPosition = -1;
    public LivePlayActivity activity;
    public LiveEpgDialog dialog;
    public ArrayList items;
    /** True while the inputs hold a source loaded by a long click, so saving edits it in place. */
    public boolean editing;
    /**
     * The source the last long click loaded; read together with editing when the inputs are saved.
     */
    public AddressItem editingItem;
    /**
     * May stay null, in which case a click only moves the highlight.
     */
    public OnSelectListener selectListener;

    public interface OnSelectListener {
        void onSelect(int position);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id shifts down by one when an earlier row is deleted.
        return position;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_ua, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AddressItem item = (AddressItem) items.get(position);
        // Tags are rewritten on every bind, which keeps the positions behind a deleted row current
        // once they are rebound.
        holder.name.setTag(position);
        holder.delete.setTag(position);
        holder.name.setText(item.getLiveUrlName());
        // A row is highlighted when it was clicked or when its item itself is marked selected.
        boolean selected = position == selectedPosition || item.isSelected();
        holder.name.setBackgroundResource(selected ? R.drawable.bg_item_selected : R.drawable.bg_item_normal);
        holder.name.setOnClickListener(this);
        holder.name.setOnLongClickListener(this);
        holder.delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        // The delete icon shares this handler and is told apart by its view id.
        if (view.getId() == R.id.iv_edit) {
            items.remove(position);
            // Positions shift after a removal, so the highlight is cleared and the listener is not
            // told.
            selectedPosition = -1;
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, items.size());
            // Saves the shortened list under a key read from the dialog's string table.
            Setting.put(StringCodec.decode(LiveEpgDialog.encodedStrings(), 148, 13, 3267), items);
            return;
        }
        selectedPosition = position;
        // A full rebind is needed so the previously highlighted row loses its background.
        notifyDataSetChanged();
        if (selectListener != null) {
            selectListener.onSelect(position);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        editingItem = (AddressItem) items.get((Integer) view.getTag());
        dialog.sourceInput.setText(editingItem.getLiveUrlName());
        dialog.keywordInput.setText(editingItem.getLiveUrl());
        editing = true;
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    /** One source row: its name and the delete icon. */
    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final View delete;

        public Holder(@NonNull View view) {
            super(view);
            name = view.findViewById(R.id.tv_item_name);
            delete = view.findViewById(R.id.iv_edit);
        }
    }
}
