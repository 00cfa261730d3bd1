/*
 * Shows the live-play setting rows in a RecyclerView, with every row backed by one shared static
 * list of LiveSettingItem. setItems replaces that list and redraws every row. selectItem moves the
 * selected flag and redraws only the rows it touched. onBindViewHolder turns each item's selected
 * flag and several helper results into the row's title text, colour, strike-through and
 * background. Row clicks are passed to the registered setOnSelectListener.
 */
package com.github.tvbox.osc.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.text._u6dfu6e4u6e7u6e1u6e5;
import androidx.customview.view._u6dfu6e3u6dfu6e4u6e8;
import androidx.interpolator.view.animation._u6dfu6e4u6e6u6e5u6e5;
import androidx.leanback.app._u6dfu6e1u6e5u6dfu6e2;
import androidx.media3.exoplayer.mediacodec._u6e2u6e4u6e8u6e2;
import androidx.media3.extractor.ts._u6e0u6e7u6e8u6e2;
import androidx.recyclerview.widget.RecyclerView;

import b2._u6e1u6e6u6e4u6df;

import c2._u6dfu6e5u6e2u6e2u6e2;

import com.github.tvbox.osc.bean.LiveSettingItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.google.common.base._u6dfu6e6u6e2u6e5u6e3;
import com.google.gson.reflect._u6dfu6e5u6e3u6e5u6e7;
import com.gsoft.mitv._u6e1u6e8u6e4;
import com.github.tvbox.osc.R;

import d1._u6e1u6e0u6e6;

import f0._u6dfu6e0u6e3u6e4u6e2;

import java.util.ArrayList;
import java.util.Iterator;

import kotlinx.coroutines.channels._u6e0u6e8u6e1u6e7;

import me.jessyan.autosize.unit._u6dfu6e5u6e0u6e6u6e7;

import org.simpleframework.xml.strategy._u6dfu6e4u6e2u6e6u6e0;

public class LiveSettingItemAdapter extends RecyclerView.Adapter {
    /**
     * Used as the inflater context and as the source of resources and colours when rows are bound.
     */
    public final LivePlayActivity activity;


    /**
     * onClick calls this without a null check, so it must be set through setOnItemClickListener
     * before any row can be clicked.
     */
    public setOnSelectListener listener;

    /**
     * Static, so every adapter instance reads and writes the same list of items.
     */
    public static final ArrayList<LiveSettingItem> items = new ArrayList<>();

    public LiveSettingItemAdapter(LivePlayActivity activity) {
        this.activity = activity;
    }

    /**
     * Receives the adapter position captured when the row was bound, together with the view that
     * was clicked.
     */
    public interface setOnSelectListener {
        void onItemSelect(int position, View item);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setItems(ArrayList newItems) {
        // The shared list is cleared and refilled in place rather than replaced, so the field
        // keeps the same list object.
        ArrayList<LiveSettingItem> ItemStores = items;
        ItemStores.clear();
        ItemStores.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        ArrayList<LiveSettingItem> ItemStores = items;
        // An empty list gives zero rows, so nothing is bound.
        return ItemStores == null ? 0 : ItemStores.size();
    }

    @Override
    public final long getItemId(int position) {
        // Ids follow the position, not the item, so an item that moves gets a different id.
        return position;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        MyViewHolder holder1 = (MyViewHolder) holder;

        // 设置item的高度
        ViewGroup.LayoutParams lp = holder1.itemView.getLayoutParams();
        // Every row gets the same height from a helper, whatever its content.
        lp.height = _u6e1u6e0u6e6.ۦۥۣۦ();
        holder1.itemView.setLayoutParams(lp);

        LiveSettingItem liveSettingItem = items.get(position);
        String name = liveSettingItem.getItemName();
        // 设置item名称
        TextView tvItemTitle1 = getTextView(holder1);
        tvItemTitle1.setText(name);
        boolean b = liveSettingItem.isItemSelected();

        int color = _u6e1u6e6u6e4u6df._۟ۧ۠ۦۢ;
        // The colour resource id is the XOR of a helper field and this constant.
        int res = color ^ 0x7f06005b;

        short[] keysquce = getShortKeys();
        // The prefix and suffix that wrap a selected title come from shortKeys. keys starts at
        // offset 0 and keysJu at offset 2.
        String keys = _u6dfu6e5u6e3u6e5u6e7._۟ۢۧۢ۠(keysquce, 0, _u6dfu6e0u6e3u6e4u6e2._ۡۥۧ۟ ^ 0x2c5, 2052);
        String keysJu = _u6dfu6e1u6e5u6dfu6e2._۟ۥۧۡۤ(keysquce, 2, _u6dfu6e5u6e0u6e6u6e7._ۡۦۣۣ ^ 7, 2397);

        int xff2e43 = 0xfffffcd1;
        int defaultColor = _u6e0u6e8u6e1u6e7._۠ۥۣ۟ ^ xff2e43;
        LivePlayActivity activity = this.activity;
        int paintFlags;
        if (b) {
            // A selected row takes one of two styles. If the helper returns 4, the row gets the
            // resource colour and strike-through. Otherwise it gets the helper colour and the
            // title wrapped as keysJu + name + keys.
            int target = _u6e0u6e7u6e8u6e2._۟ۧۡۥۦ();
            if (target == 4) {
                tvItemTitle1.setTextColor(activity.getResources().getColor(res));
                paintFlags = Paint.STRIKE_THRU_TEXT_FLAG;
            } else {
                tvItemTitle1.setTextColor(_u6e1u6e8u6e4._ۨۨ۟۠(activity));
                StringBuilder stringBuilder = new StringBuilder(keysJu);
                stringBuilder.append(liveSettingItem.getItemName());
                stringBuilder.append(keys);
                tvItemTitle1.setText(stringBuilder.toString());
                paintFlags = 0;
            }
        } else {
            tvItemTitle1.setTextColor(defaultColor);
            tvItemTitle1.setText(liveSettingItem.getItemName());
            paintFlags = 0;
        }
        // setFlags replaces every paint flag, so anti-aliasing has to be switched back on right
        // after.
        tvItemTitle1.getPaint().setFlags(paintFlags);
        tvItemTitle1.getPaint().setAntiAlias(true);
        int with = _u6dfu6e6u6e2u6e5u6e3._ۢ۟ۧۦ();
        // When this helper returns 0, selection styling is overridden. Only the row whose position
        // equals the other helper's index gets the default colour and the selected background.
        // Otherwise the selection styles are applied again and every background stays transparent.
        if (with == 0) {
            int i = _u6e2u6e4u6e8u6e2._۟ۧۤۡ۟();
            if (position == i) {
                tvItemTitle1.setTextColor(defaultColor);
                _u6dfu6e4u6e2u6e6u6e0._۟ۦۣ۠۠(tvItemTitle1, _u6dfu6e3u6dfu6e4u6e8._ۣۡۨ۟());
                holder1.itemView.setBackgroundResource(R.drawable.shape_channel_group_recycleview_item_selected);
            } else {
                holder1.itemView.setBackgroundResource(R.color.transparent);
            }
        } else {
            boolean boolean1 = liveSettingItem.isItemSelected();
            if (boolean1) {
                int target = _u6e0u6e7u6e8u6e2._۟ۧۡۥۦ();
                if (target == 4) {
                    tvItemTitle1.setTextColor(activity.getResources().getColor(res));
                } else {
                    tvItemTitle1.setTextColor(_u6e1u6e8u6e4._ۨۨ۟۠(activity));
                    StringBuilder stringBuilder = new StringBuilder(keysJu);
                    stringBuilder.append(liveSettingItem.getItemName());
                    stringBuilder.append(keys);
                    tvItemTitle1.setText(stringBuilder.toString());
                }
            } else {
                tvItemTitle1.setTextColor(defaultColor);
                tvItemTitle1.setText(liveSettingItem.getItemName());
            }
            holder1.itemView.setBackgroundResource(R.color.transparent);
        }
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            // The position is frozen when the row is bound, and that value is what the listener
            // receives.
            private final int v = position;

            @Override
            public void onClick(View it) {
                listener.onItemSelect(v, it);
            }
        });
    }

    public final void selectItem(int index, boolean focus, boolean scroll) {
        ArrayList<LiveSettingItem> list = items;
        // Only when scroll is true is the first selected item cleared. Its getItemIndex is used as
        // the list position, so item indexes must match their positions. Example: with item 2
        // selected, selectItem(3, true, true) clears row 2, sets row 3 and notifies both rows.
        if (scroll) {
            // clear the previously selected item
            int count = -1;
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                LiveSettingItem item = (LiveSettingItem) iter.next();
                boolean b = item.isItemSelected();
                if (b) {
                    count = item.getItemIndex();
                    break;
                }
            }
            if (count != -1) {
                list.get(count).setItemSelected(false);
                notifyItemChanged(count);
            }
        }

        // An index of -1 only clears the selection, and an index at or past the end is ignored.
        if (index == -1) {
            return;
        }
        int count2 = getItemCount();
        if (count2 <= index) {
            return;
        }
        // Passing focus=false deselects the row.
        list.get(index).setItemSelected(focus);
        notifyItemChanged(index);
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // the layout id is stored masked with the hash codes of two strings
        int layoutId = 0x7f0e0cef ^ toInt(_u6dfu6e4u6e7u6e1u6e5._۟ۡۧۥۢ()) ^ toInt(_u6dfu6e5u6e2u6e2u6e2._ۣ۟ۡۢۧ());
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // applies its layout params.
        View inflate = inflater.inflate(layoutId, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(inflate);
        return viewHolder;
    }

    public static TextView getTextView(Object obj) {
        // Throws ClassCastException for any holder that is not a MyViewHolder.
        TextView textView = ((MyViewHolder) obj).textView;
        return textView;
    }

    public static int toInt(Object obj) {
        return obj.hashCode();
    }

    public static short[] getShortKeys() {
        return shortKeys;
    }

    /**
     * Read at offsets 0 and 2 when selected titles are built in onBindViewHolder.
     */
    private static final short[] shortKeys = {2084, 10301, 10599, 2429};

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so binding never searches the view tree.
         */
        public final TextView textView;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // the view id is stored masked with the hash code of a string
            Object idKey = _u6dfu6e4u6e6u6e5u6e5._ۣ۟ۢۢۥ();
            // The two constants are bitwise complements, so this equals 0x7f11a5ca XOR the hash
            // code. Hash bits that are 0 keep the first constant's bits, and bits that are 1 flip
            // them.
            int i2 = 0x7f11a5ca & ~(asInt(idKey)) | 0x80ee5a35 & (asInt(idKey));

            this.textView = (TextView) itemView.findViewById(i2);
        }

        public static int asInt(Object obj) {
            return obj.hashCode();
        }
    }

    public void setOnItemClickListener(setOnSelectListener listener) {
        // Replaces any earlier listener. Rows that are already bound pick up the new one because
        // onClick reads the field at click time.
        this.listener = listener;
    }
}
