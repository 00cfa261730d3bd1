/*
 * Shows each saved AddressItem as one text row labelled with its getLiveUrlName value. The list
 * passed in is kept as is, not copied, so changes to it show after the next notify call.
 */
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
 * List of the saved user agents by name; editing marks an entry being edited in the dialog's form.
 */
public final class LiveUaAdapter extends RecyclerView.Adapter<TextViewHolder> {
    public final ArrayList<AddressItem> items;
    public boolean editing;

    public LiveUaAdapter(ArrayList<AddressItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty view instead of an exception.
        return items == null ? 0 : items.size();
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = DecoderUtil.inflateView(parent, R.layout.item_select_text, parent, false);
        TextViewHolder holder = new TextViewHolder(view);
        // The name view is looked up once per holder and kept in it, so binding only has to set
        // text.
        holder.textView = (TextView) view.findViewById(R.id.tv_name);
        return holder;
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        holder.textView.setText(items.get(position).getLiveUrlName());
    }
}
