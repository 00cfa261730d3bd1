/*
 * Backs the live-source address list of LiveUrlDialog; each row keeps its position as a view tag,
 * so the single onClick and onLongClick serve all rows. A delete-icon click removes the address
 * and writes addressList to Setting, a name click highlights that row and calls the
 * OnSelectListener, and a long click copies the address into the dialog's name and URL fields and
 * sets changed for the save path.
 */
package com.github.tvbox.osc.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.profileinstaller.u6e6u6e8u6e6u6e5;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.dialog.LiveUrlDialog;
import com.github.tvbox.osc.ui.tv.live.Setting;

import java.util.ArrayList;

/**
 * Rows of the live-source addresses in LiveUrlDialog: a click on a name picks that source, a long
 * click loads it into the inputs for editing and the edit icon deletes it.
 */
public class LiveUrlDialogListAdapter extends RecyclerView.Adapter<LiveUrlDialogListAdapter.Holder>
        implements View.OnClickListener, View.OnLongClickListener {
    /**
     * -1 means no row is highlighted; set only by a click and reset by a delete.
     */
    public int selectedPosition = -1;
    public LivePlayActivity playActivity;
    public LiveUrlDialog urlDialog;
    public ArrayList<AddressItem> addressList;
    /** True while the inputs hold an address loaded by a long click, so saving edits it in place. */
    public boolean changed;
    /**
     * The address the last long click loaded; read together with changed when the fields are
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
        return addressList == null ? 0 : addressList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift after a deletion above.
        return position;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_ua, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Tags are rewritten on each bind, so rows after a deleted one get their new positions
        // once rebound.
        holder.name.setTag(position);
        holder.delete.setTag(position);
        holder.name.setText(addressList.get(position).getLiveUrlName());
        holder.name.setBackgroundResource(position == selectedPosition ? R.drawable.bg_item_selected : R.drawable.bg_item_normal);
        holder.name.setOnClickListener(this);
        holder.name.setOnLongClickListener(this);
        holder.delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        // The delete icon shares this handler and is recognised by its view id.
        if (view.getId() == R.id.iv_edit) {
            addressList.remove(position);
            // The highlight is dropped since later positions have moved by one.
            selectedPosition = -1;
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, addressList.size());
            // Persists the list under a key read from the dialog's string table.
            Setting.put(u6e6u6e8u6e6u6e5._ۣۣ۟ۧ۠(LiveUrlDialog.stringTable(), 68, 13, 2454), addressList);
            return;
        }
        selectedPosition = position;
        // Rebinds every row so the previously highlighted row loses its background.
        notifyDataSetChanged();
        if (selectListener != null) {
            selectListener.onSelect(position);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        editingItem = addressList.get((Integer) view.getTag());
        // The name goes to nameEdit and the address to urlEdit, ready for editing.
        urlDialog.nameEdit.setText(editingItem.getLiveUrlName());
        urlDialog.urlEdit.setText(editingItem.getLiveUrl());
        changed = true;
        // Consumes the long press so no click follows.
        return true;
    }

    /** One address row: its name and the delete icon. */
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
