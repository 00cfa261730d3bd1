/*
 * Backs the header-preset list of LiveHeadersDialog; each row stores its position as a view tag,
 * so the single onClick and onLongClick serve all rows. A delete-icon click removes the preset and
 * writes headers to Setting, a name click highlights that row and calls the OnSelectListener, and
 * a long click copies the preset into the dialog's name and value inputs and sets notifyTag for
 * the save path.
 */
package com.github.tvbox.osc.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util._u6dfu6e1u6e7u6e2u6e1;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.dialog.LiveHeadersDialog;
import com.github.tvbox.osc.ui.tv.live.Setting;

import java.util.ArrayList;

/**
 * Rows of the header presets in LiveHeadersDialog: a click on a name applies that preset, a long
 * click loads it into the inputs for editing and the edit icon deletes it.
 */
public class LiveHeadersDialogAdapter extends RecyclerView.Adapter<LiveHeadersDialogAdapter.Holder>
        implements View.OnClickListener, View.OnLongClickListener {
    /**
     * -1 means no row is highlighted; only a click sets it, unlike the EPG list there is no
     * per-item selected flag.
     */
    public int selectedIndex = -1;
    public LivePlayActivity activity;
    public LiveHeadersDialog dialog;
    public ArrayList<AddressItem> headers;
    /** True while the inputs hold a preset loaded by a long click, so saving edits it in place. */
    public boolean notifyTag;
    /**
     * The preset the last long click loaded; read together with notifyTag when the inputs are
     * saved.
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
        return headers == null ? 0 : headers.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so ids change when a row above is deleted.
        return position;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_ua, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Tags are refreshed on each bind, so rows after a deleted one get their new positions
        // once rebound.
        holder.name.setTag(position);
        holder.delete.setTag(position);
        holder.name.setText(headers.get(position).getLiveUrlName());
        holder.name.setBackgroundResource(position == selectedIndex ? R.drawable.bg_item_selected : R.drawable.bg_item_normal);
        holder.name.setOnClickListener(this);
        holder.name.setOnLongClickListener(this);
        holder.delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        // The delete icon shares this handler and is recognised by its view id.
        if (view.getId() == R.id.iv_edit) {
            headers.remove(position);
            // The highlight is dropped because positions after the removed row have moved.
            selectedIndex = -1;
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, headers.size());
            // Persists the list under a key read from the dialog's string table.
            Setting.put(_u6dfu6e1u6e7u6e2u6e1._ۣۣۤۡ(LiveHeadersDialog.encodedStrings(), 104, 17, 1370), headers);
            return;
        }
        selectedIndex = position;
        // Rebinds every row so the old highlight is cleared.
        notifyDataSetChanged();
        if (selectListener != null) {
            selectListener.onSelect(position);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        editingItem = headers.get((Integer) view.getTag());
        // The preset's name goes to nameInput and its stored value to valueInput.
        dialog.nameInput.setText(editingItem.getLiveUrlName());
        dialog.valueInput.setText(editingItem.getLiveUrl());
        notifyTag = true;
        // Consumes the long press so no click fires afterwards.
        return true;
    }

    /** One preset row: its name and the delete icon. */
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
