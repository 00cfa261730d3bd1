package app.live;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.ArrayList;

import app.live2.ModelBinder;
import app.nodejs.AppSettings;
import dialog.AddressListDialog;

/**
 * Rows of the live-source addresses of one tab in AddressListDialog. The address in use carries a
 * check mark; a click makes the row's address the one in use and loads it, a long click opens it in
 * the edit dialog.
 */
public final class AddressListAdapter2 extends RecyclerView.Adapter<AddressViewHolder>
        implements View.OnClickListener, View.OnLongClickListener {
    public int selectedPosition = -1;
    public LivePlayActivity context;
    public AddressListDialog owner;
    public ArrayList<AddressItem> items;
    public ModelBinder selectListener;

    public void setOnSelectListener(ModelBinder listener) {
        this.selectListener = listener;
    }

    /** Moves the check mark to the given entry. */
    public void selectItem(AddressItem item) {
        selectedPosition = items.indexOf(item);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_address_item, parent, false);
        AddressViewHolder holder = new AddressViewHolder(view);
        holder.textView = (TextView) view.findViewById(R.id.tv_address);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        AddressItem item = items.get(position);
        boolean checked = position == selectedPosition || (selectedPosition < 0 && item.isSelected());
        holder.textView.setText(checked ? "√ " + item.getLiveUrlName() : item.getLiveUrlName());
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        AddressItem chosen = items.get(position);
        // One address is in use over all tabs: the stored entries of the other tabs lose their mark.
        ArrayList<AddressItem> stored = AppSettings.getInstance().getAddressList();
        for (AddressItem item : stored) {
            if (item != null) item.setSelected(false);
        }
        AppSettings.getInstance().saveAddressList(stored);
        for (AddressItem item : items) {
            item.setSelected(item == chosen);
        }
        selectedPosition = position;
        notifyDataSetChanged();
        owner.persistItems();
        context.onAddressSelected(chosen);
        owner.dismiss();
    }

    @Override
    public boolean onLongClick(View view) {
        owner.showEditDialog(items.get((Integer) view.getTag()));
        return true;
    }
}
