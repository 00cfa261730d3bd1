package app.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.AddressItem;

import java.util.ArrayList;

import app.audio.decoder.DecoderUtil;
import app.ui.widget.TextViewHolder;

/**
 * List of saved live addresses by name. filteredItems is what is shown (all items unless a
 * filter is set); editing and editingItem mark an entry being edited in the dialog's form.
 */
public final class AddressListAdapter extends RecyclerView.Adapter<TextViewHolder> {
    public final ArrayList<AddressItem> items;
    public ArrayList<AddressItem> filteredItems;
    public boolean editing;
    public AddressItem editingItem;

    public AddressListAdapter(ArrayList<AddressItem> items) {
        this.items = items;
        this.filteredItems = items;
    }

    /** Shows a new list of addresses. */
    public void setItems(ArrayList<AddressItem> list) {
        if (list != items) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
        }
        filteredItems = items;
        notifyDataSetChanged();
    }

    /** The entry marked as selected, or null. */
    public AddressItem getSelectedItem() {
        for (AddressItem item : items) {
            if (item != null && item.isSelected()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return filteredItems == null ? 0 : filteredItems.size();
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = DecoderUtil.inflateView(parent, R.layout.item_select_text, parent, false);
        TextViewHolder holder = new TextViewHolder(view);
        holder.textView = (TextView) view.findViewById(R.id.tv_name);
        return holder;
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        AddressItem item = filteredItems.get(position);
        holder.textView.setText(item.getLiveUrlName());
        holder.itemView.setSelected(item.isSelected());
    }
}
