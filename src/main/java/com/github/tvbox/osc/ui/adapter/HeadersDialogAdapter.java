/*
 * Shows a list of AddressItem entries in a RecyclerView inside a headers dialog, one row per entry
 * with a name, a copy button and a delete button. Binding compares each item's URL with a value
 * stored through Hawk, highlights the match and records its row index under another stored key.
 * Focus changes update focusedIndex and rebind the old and new rows, so only the focused row gets
 * the selected background. Row positions reach the listeners through view tags set during binding;
 * clicks copy, delete or select an item, and long clicks load it into the dialog's inputs.
 */
package com.github.tvbox.osc.ui.adapter;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.dialog.HeadersDialog;
import com.orhanobut.hawk.Hawk;
import com.github.tvbox.osc.R;

import java.util.ArrayList;

public class HeadersDialogAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener, View.OnFocusChangeListener {
    /**
     * Read only through decode, with each call site choosing its own offset, length and key.
     */
    private static final short[] encodedChars = {541, 528, 532, 529, 528, 519, 518, 554, 512, 519, 537, 9533, 1799, 2833, 2876, 2872, 2877, 2876, 2859, 2858, 2879, 2864, 2859, 2858, 2861, 2826, 2876, 2869, 2876, 2874, 2861, 2876, 2877, 787, 798, 794, 799, 798, 777, 776, 804, 782, 777, 791, 1875, 1918, 1914, 1919, 1918, 1897, 1896, -27050, 30837, 23273, 21788, 25721, 2797, 2792, 2807, 2788, 2782, 2793, 2788, 2784, 2789, 2788, 2803, 2802, 2782, 2797, 2792, 2802, 2805, 1871, 1856, 1861, 1884, 1870, 1859, 1869, 1886, 1864, 1856, 1873, 1868, 1856, 24360, 23511, 20716, 24435, 21576, 24399, -29861, -1678, -29303, -26701, 25550, 24435, 21576, 25704, -26701, 25550, 25645, 22910, 29490, -28388, 22515, 24435, 21576, -1678, -27801, -29295, 18847, 26129, -1692, 977, 988, 984, 989, 988, 971, 970, 998, 972, 971, 981};
    /**
     * Set to true when the name row is long-clicked; nothing in this adapter resets it.
     */
    public boolean hasLongClicked;
    public setOnSelectListener selectListener;
    /**
     * Both set by onLongClick: the pressed item and whether its URL matches the stored value.
     */
    public AddressItem selectedItem;
    public boolean selectedItemInUse;
    public int selectedIndex = -1;
    /**
     * Index of the focused row, or -1 when no row has focus; binding compares it with each
     * position to pick the background.
     */
    public int focusedIndex = -1;
    public LivePlayActivity activity;
    public HeadersDialog dialog;
    public ArrayList<AddressItem> items;

    public HeadersDialogAdapter() {
    }

    /**
     * The list is kept by reference, so the removals made by the delete button also change the
     * caller's list.
     */
    public HeadersDialogAdapter(LivePlayActivity activity, HeadersDialog dialog, ArrayList<AddressItem> items) {
        this.activity = activity;
        this.dialog = dialog;
        this.items = items;
        // Item ids are plain positions that shift whenever an earlier row is removed, so they are
        // not declared stable.
        setHasStableIds(false);
    }

    // Strings are kept XOR-ed in encodedChars and decoded on use
    private static String decode(short[] data, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            // The cast to char keeps the low 16 bits, so the negative entries in the table become
            // chars above 0x7FFF.
            chars[index] = (char) (data[offset + index] ^ key);
        }
        return new String(chars);
    }

    @Override
    public final int getItemCount() {
        ArrayList<AddressItem> list = items;
        // A null list means the adapter shows no rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final long getItemId(int i) {
        // The id is just the position.
        return (long) i;
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_url_select, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder myViewHolder = (MyViewHolder) viewHolder;
        // Each view tag holds this position so the shared listeners can find their row.
        int position = myViewHolder.getAdapterPosition();
        TextView titleView = myViewHolder.titleView;
        titleView.setTag(Integer.valueOf(position));
        ImageView actionView = myViewHolder.actionView;
        actionView.setTag(Integer.valueOf(position));
        ImageView iconView = myViewHolder.iconView;
        iconView.setTag(Integer.valueOf(position));
        ArrayList<AddressItem> list = items;
        String name = list.get(i).getLiveUrlName();
        titleView.setText(name);
        // The default is an empty string, so when nothing is stored, an item whose URL is also
        // empty counts as in use.
        boolean inUse = TextUtils.equals(Hawk.get(decode(encodedChars, 0, 11, 629), ""), list.get(i).getLiveUrl());
        int textColor = Color.WHITE;
        if (inUse) {
            // Mark the address that is currently in use and remember its position
            StringBuilder builder = new StringBuilder(decode(encodedChars, 11, 2, 1831));
            builder.append(name);
            titleView.setText(builder.toString());
            titleView.setTextColor(ContextCompat.getColor(activity, R.color.color_theme));
            // Runs each time the matching row is bound, so the stored index follows that item
            // after deletions and rebinds.
            Hawk.put(decode(encodedChars, 13, 20, 2905), Integer.valueOf(i));
        } else {
            titleView.setText(name);
            titleView.setTextColor(textColor);
        }
        int background;
        // The focused row always uses white text; an in-use row that has focus keeps its prefix
        // but loses the theme color.
        if (focusedIndex == i) {
            titleView.setTextColor(textColor);
            background = R.drawable.shape_recycleview_item_selected;
        } else {
            background = R.drawable.shape_recycleview_item_no_selected;
        }
        titleView.setBackgroundResource(background);
        titleView.setOnFocusChangeListener(this);
        titleView.setOnClickListener(this);
        titleView.setOnLongClickListener(this);
        iconView.setOnClickListener(this);
        actionView.setOnClickListener(this);
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        int id = view.getId();
        // Only title views get this listener, and binding always gives them an Integer tag.
        int position = ((Integer) view.getTag()).intValue();
        if (id != R.id.urlName || !z) {
            return;
        }
        int previousIndex = focusedIndex;
        focusedIndex = position;
        // Both rows are rebound so their backgrounds swap; for example, moving focus from row 2 to
        // row 5 redraws rows 2 and 5.
        if (previousIndex != -1) {
            notifyItemChanged(previousIndex);
        }
        int currentIndex = focusedIndex;
        if (currentIndex != -1) {
            notifyItemChanged(currentIndex);
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public final void onClick(View view) {
        int id = view.getId();
        int position = ((Integer) view.getTag()).intValue();
        LivePlayActivity activity = this.activity;
        String key = decode(encodedChars, 33, 11, 891);
        ArrayList<AddressItem> list = items;
        String message;
        switch (id) {
            case R.id.urlCopyButton: {
                try {
                    String url = list.get(position).getLiveUrl();
                    // The service name is decoded at runtime and the result is cast to
                    // ClipboardManager.
                    ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(decode(encodedChars, 73, 9, 1836));
                    clipboard.setPrimaryClip(ClipData.newPlainText(decode(encodedChars, 82, 4, 1844), url));
                    Toast.makeText(activity, decode(encodedChars, 86, 3, 730), Toast.LENGTH_SHORT).show();
                    return;
                } catch (Exception e) {
                    // A failure shows a toast with the exception message at the end of the method.
                    message = decode(encodedChars, 89, 26, 1662) + e.getMessage();
                    break;
                }
            }
            case R.id.urlDeButton: {
                // When the deleted item is the stored one, the stored value and the activity's
                // header URL are both cleared first.
                if (TextUtils.equals(Hawk.get(key, ""), list.get(position).getLiveUrl())) {
                    Hawk.put(key, null);
                    activity.setHeadersUrl(null);
                }
                int size = list.size();
                // Valid positions run from 0 to size - 1, so this test matches no bound row.
                if (position == size) {
                    return;
                }
                list.remove(position);
                notifyItemRemoved(position);
                // Later rows move up one place, so they are rebound to refresh their position
                // tags; deleting row 1 of 4 rebinds from position 1 on.
                notifyItemRangeChanged(position, list.size());
                // The list is saved again after every removal.
                Hawk.put(decode(encodedChars, 56, 17, 2689), list);
                return;
            }
            case R.id.urlName: {
                // setOnSelectListener must be called before any name is clicked, because the
                // listener is used here without a null check.
                selectListener.onSelect(position);
                String url = list.get(position).getLiveUrl();
                Hawk.put(key, url);
                activity.setHeadersUrl(url);
                message = decode(encodedChars, 44, 12, 1819);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                return;
            }
            default:
                return;
        }
        // Only the copy-failure path gets here; every other case returns earlier.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final boolean onLongClick(View view) {
        int id = view.getId();
        int position = ((Integer) view.getTag()).intValue();
        // The item is recorded for any view, but only the name view has this listener.
        String name = (selectedItem = items.get(position)).getLiveUrlName();
        String url = selectedItem.getLiveUrl();
        selectedItemInUse = TextUtils.equals(Hawk.get(decode(encodedChars, 115, 11, 953), ""), url);
        if (id == R.id.urlName) {
            HeadersDialog dialog = this.dialog;
            dialog.headerNameInput.setText(name);
            dialog.headerValueInput.setText(url);
            hasLongClicked = true;
        }
        // Returning true uses up the press, so no click follows the long click.
        return true;
    }

    public void setOnSelectListener(setOnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Holds the three child views of one inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView iconView;
        public final ImageView actionView;

        public MyViewHolder(@NonNull View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.urlName);
            this.iconView = (ImageView) view.findViewById(R.id.urlCopyButton);
            this.actionView = (ImageView) view.findViewById(R.id.urlDeButton);
        }
    }

    /**
     * Tells the listener the position of the name the user clicked.
     */
    public interface setOnSelectListener {
        void onSelect(int i);
    }
}
