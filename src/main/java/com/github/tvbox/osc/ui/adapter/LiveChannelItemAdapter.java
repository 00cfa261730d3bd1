/*
 * Feeds a RecyclerView with rows for live TV channels held in one static list shared by every
 * adapter instance. setChannels replaces that list and redraws. onCreateViewHolder picks one of
 * two row layouts from a boolean value read by key, and MyViewHolder finds its child views by ids
 * computed at run time, then sizes the row. All styling happens in the payload form of
 * onBindViewHolder, which reads several keyed booleans and helper values to choose each row's
 * visibility, colors, ellipsizing, background and icon. Each bound row stores its position as its
 * tag and sends clicks and long clicks to this adapter, which passes them with that position to
 * the listener set through setOnItemClickListener.
 */
package com.github.tvbox.osc.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app._u6dfu6e3u6e5u6e8u6e8;
import androidx.arch.core.executor._u6e4u6e8u6e3u6df;
import androidx.constraintlayout.widget._u6e4u6e3u6dfu6e4;
import androidx.core._u6e4u6e2u6dfu6e0;
import androidx.core.animation._u6e1u6e6u6e2u6e5;
import androidx.core.content.pm.u6e6u6e2u6e6u6e1;
import androidx.core.view.inputmethod._u6e1u6e5u6e7u6e5;
import androidx.emoji2.viewsintegration.u6e6u6dfu6e6;
import androidx.fragment.app._u6dfu6dfu6dfu6e1u6e2;
import androidx.leanback._u6e0u6dfu6e2u6e8;
import androidx.leanback.app._u6e4u6e3u6e7;
import androidx.lifecycle.livedata.core._u6dfu6e6u6e8u6e3u6e5;
import androidx.media.app._u6dfu6e2u6dfu6e1u6df;
import androidx.media3.common._u6e1u6dfu6e0u6e6;
import androidx.media3.exoplayer.dash.manifest._u6dfu6e8u6dfu6e1;
import androidx.media3.exoplayer.dash.offline._u6dfu6e2u6e6u6e5u6e4;
import androidx.media3.exoplayer.metadata._u6e8u6e1u6e8u6e2;
import androidx.media3.exoplayer.source._u6dfu6e3u6e7u6e0u6e0;
import androidx.media3.exoplayer.source.chunk._u6dfu6e2u6e3u6e0u6e4;
import androidx.media3.exoplayer.util._u6dfu6e2u6e1u6e6u6e2;
import androidx.media3.extractor.mkv._u6dfu6dfu6e2u6e4u6e5;
import androidx.media3.extractor.text.tx3g._u6e2u6e2u6e7u6e5;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.util._u6e3u6e4u6e6u6e6;
import androidx.vectordrawable.animated._u6e3u6e3u6e7u6e6;
import androidx.versionedparcelable._u6e3u6e7u6e1u6e5;
import androidx.viewpager._u6dfu6e4u6e4u6e1u6e0;

import com.bumptech.glide.load.data._u6e1u6e7u6e3u6e0;
import com.bumptech.glide.load.data._u6e8u6e2u6e8u6df;
import com.github.tvbox.osc.KeySeeds;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.MusicLoadingView;
import com.github.tvbox.osc.ui.tv.live.Epginfo;
import com.google.gson.internal.reflect._u6e1u6e3u6e2u6e2;
import com.google.gson.stream._u6dfu6dfu6dfu6e7u6e2;
import com.google.zxing.aztec.encoder.u6e5u6e4u6e4u6e5;
import com.google.zxing.datamatrix._u6e1u6e3u6e1u6e4;
import com.gsoft.mitv._u6e1u6e8u6e4;
import com.kingja.loadsir.callback._u6e0u6e0u6e1u6df;
import com.kingja.loadsir.core._u6e0u6e6u6e3u6e8;
import com.github.tvbox.osc.R;

import dimen.ItemSizes;

import format.EpgIdKeys;

import java.util.ArrayList;
import java.util.List;

import okhttp3.internal.io._u6dfu6e3u6dfu6e5u6e7;
import okhttp3.internal.io._u6e3u6e5u6e4u6df;
import okhttp3.internal.proxy.u6e6u6e7u6e8u6e6;

import render.LoadingViews;

import state.ChannelState;

import support.NameIdKeys;

import tasks.ChannelBinder;

import view.ChannelViewSupport;

public class LiveChannelItemAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {
    private static final short[] lookupCodes = {1932, 1988, 1989, 1992, 1993, 2035, 1986, 2009, 1985, 1998, 1993, 2014, 1427, 1499, 1498, 1495, 1494, 1516, 1501, 1478, 1502, 1489, 1494, 1473, 1848, 1902, 30115, 22132, -29793, 32755, 2487, 2516, 2555, 2552, 2532, 2546, 2504, 2546, 2535, 2544, 2392, 2425, 2420, 2421, 2383, 2419, 2424, 2417, 2430, 2430, 2421, 2428, 2383, 2428, 2431, 2423, 2431};
    public final LivePlayActivity activity;
    /**
     * Static, so every adapter instance shares one list. Binding and clicks look items up in it by
     * row position.
     */
    public static final ArrayList<LiveChannelItem> channelItems = new ArrayList<>();

    @SuppressLint("NotifyDataSetChanged")
    public final void setChannels(ArrayList<LiveChannelItem> channels) {
        channelItems.clear();
        channelItems.addAll(channels);
        notifyDataSetChanged();
    }

    /**
     * An inner class, not a static one, so its constructor can reach the adapter's activity and
     * the shared tempView.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private static final short[] lookupCodes = {1139, 1136, 1137, 1142};
        public boolean loadingShown;
        public final LinearLayout layout;
        public final TextView numberView;
        public final ImageView iconView;
        public final TextView nameView;
        public final TextView epgView;
        public final ImageView arrowView;
        public final MusicLoadingView loadingView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // View ids are derived from the hash codes of lookup keys
            int layoutKey = hashOf(_u6dfu6e2u6dfu6e1u6df._۟ۢۢۤۨ());
            // The two constants are bitwise complements, so A & ~k | ~A & k reduces to A ^ k. Each
            // id is its constant XORed with the key's hash, and the same pattern holds for the
            // single-step ids below.
            layout = itemView.findViewById(0x7f11aeed & ~layoutKey | 0x80ee5112 & layoutKey);
            int numberKey = hashOf(_u6e0u6e6u6e3u6e8._ۣ۟ۧۡۡ());
            numberView = itemView.findViewById(0x7f11a9b0 & ~numberKey | 0x80ee564f & numberKey);
            int nameKey = hashOf(NameIdKeys.nameViewKey());
            int nameBase = 0x7f0b0e96 & ~nameKey | 0x80f4f169 & nameKey;
            int nameMask = hashOf(_u6dfu6e3u6e7u6e0u6e0._ۣۦۣۥ());
            // The select pattern is applied twice here, so the id is 0x7f0b0e96 ^ nameKey ^
            // nameMask. The icon id is built the same way from its own constant and two hashes.
            nameView = itemView.findViewById(nameBase & ~nameMask | ~nameBase & nameMask);
            int epgKey = hashOf(EpgIdKeys.epgViewKey());
            epgView = itemView.findViewById(0x7f0bdeca & ~epgKey | 0x80f42135 & epgKey);
            int iconKey = hashOf(_u6e1u6e7u6e3u6e0._۟ۥۣۡۢ());
            int iconBase = 0x7f0b6bff & ~iconKey | 0x80f49400 & iconKey;
            int iconMask = hashOf(_u6e1u6e3u6e2u6e2._۟ۥۦ۠ۤ());
            iconView = itemView.findViewById(iconBase & ~iconMask | ~iconBase & iconMask);
            int loadingKey = hashOf(ChannelViewSupport.loadingViewKey());
            loadingView = itemView.findViewById(0x7f11c74b & ~loadingKey | 0x80ee38b4 & loadingKey);
            int arrowKey = hashOf(_u6dfu6e2u6e3u6e0u6e4.ۦۨۦ());
            arrowView = itemView.findViewById(0x7f11bfab & ~arrowKey | 0x80ee4054 & arrowKey);

            // Created by the first holder and reused by all later ones, so every row measures its
            // text with one shared view.
            if (tempView == null) {
                tempView = new TextView(activity);
            }
            // Size unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is in pixels, matching the
            // pixel width measured next.
            tempView.setTextSize(0, _u6dfu6dfu6dfu6e7u6e2._ۡۥۢۡ());

            ViewGroup.LayoutParams layoutParams = this.layout.getLayoutParams();
            // The number column width is the drawn width of a fixed string built from the holder's
            // own table, not from the channel number. This keeps the column the same width on
            // every row.
            layoutParams.width = (int) tempView.getPaint().measureText(_u6e4u6e2u6dfu6e0._ۣ۟ۢ۠ۢ(getLookupCodes(), 0,
                    u6e5u6e4u6e4u6e5._۟ۡۢۨۧ ^ 0xc9, 1090));
            this.layout.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams2 = itemView.getLayoutParams();
            // Every row gets the same height from ItemSizes, which overrides the inflated layout's
            // height.
            layoutParams2.height = ItemSizes.itemHeight();
            itemView.setLayoutParams(layoutParams2);

            if (LoadingViews.state() <= 0) {
                int parseInt = Integer.parseInt(_u6e4u6e3u6e7._ۡۧۦۦ("Xe7ebnjkO4GoCXlvu"));
                System.out.println(parseInt);
            }
        }

        /**
         * Throws NullPointerException for a null argument, so every key helper used in the
         * constructor must return an object.
         */
        public static int hashOf(Object o) {
            return o.hashCode();
        }

        /**
         * Returns the holder's four-entry table. The unqualified call in the constructor resolves
         * to this one, not to the adapter's table.
         */
        public static short[] getLookupCodes() {
            return MyViewHolder.lookupCodes;
        }
    }

    /**
     * The activity is kept for inflating rows, creating tempView, loading colors and passing to
     * the bind helpers.
     */
    public LiveChannelItemAdapter(LivePlayActivity activity) {
        this.activity = activity;
        if (_u6e3u6e5u6e4u6df._۠۟ۦ۠() <= 0) {
            Float f = Float.valueOf(_u6dfu6e2u6e1u6e6u6e2._۟ۥۡۦۤ("Q7rni3hHR3d5dW1l"));
            System.out.println(f);
        }
    }

    @Override
    public final long getItemId(int position) {
        // A row's id is its position, so the same item gets a new id whenever its index changes.
        return position;
    }

    @Override
    public final int getItemCount() {
        ArrayList<LiveChannelItem> arr = channelItems;
        if (arr == null)
            return 0;
        return arr.size();
    }


    @Override
    public final int getItemViewType(int position) {
        // A boolean read by key with a default decides the type. Position is never used, so all
        // rows share one type at a time, and true gives type 1.
        boolean hideNumber = (Boolean) _u6e3u6e3u6e7u6e6._ۧ۠۟ۨ(_u6dfu6e3u6dfu6e5u6e7._۟۟۠ۥۡ(getLookupCodes(), 0,
                u6e6u6dfu6e6._ۣ۟۟۠ۧ ^ 0x9d, 1964), _u6dfu6e2u6e6u6e5u6e4._ۣۨۧۨ());
        return hideNumber ? 1 : 0;
    }
    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        int layoutId;
        // Type 1 uses the layout without a number column. Any other type uses a layout id computed
        // from a key's hash, in the same way as the holder's view ids.
        if (viewType == 1) {
            layoutId = R.layout.item_live_channel_hide_number;
        } else {
            int layoutKey = hashOf(u6e6u6e2u6e6u6e1._ۣۢۧۨ());
            layoutId = 0x7f14b22e & ~layoutKey | 0x80eb4dd1 & layoutKey;
        }
        // attachToRoot is false so RecyclerView adds the view itself, while the parent still
        // supplies the layout params.
        return new MyViewHolder(inflater.inflate(layoutId, parent, false));
    }
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position, @NonNull List payloads) {
        // The tag is the only link from a clicked view back to its index. onClick and onLongClick
        // unbox it.
        holder.itemView.setTag(position);
        LiveChannelItem channelItem = channelItems.get(position);
        Boolean defaultFlag = _u6dfu6e2u6e6u6e5u6e4._ۣۨۧۨ();
        boolean layoutHidden = (Boolean) _u6e3u6e3u6e7u6e6._ۧ۠۟ۨ(_u6dfu6e6u6e8u6e3u6e5._۟ۢۤۦۥ(getLookupCodes(), 12,
                _u6dfu6e3u6e5u6e8u6e8._۠ۦۢۦ ^ 0x170, 1459), defaultFlag);
        // This one computed visibility value is used for every hide case in this method.
        int hiddenVisibility = _u6e2u6e2u6e7u6e5._۠۟ۧۨ ^ 0x1c6;
        if (layoutHidden) {
            getLayout(holder).setVisibility(hiddenVisibility);
        } else {
            getLayout(holder).setVisibility(View.VISIBLE);
        }
        getNameView(holder).setEllipsize(TextUtils.TruncateAt.END);
        getEpgView(holder).setEllipsize(TextUtils.TruncateAt.END);
        // The format string is built from the adapter's table at offset 24. The value it formats
        // comes from a helper applied to the item.
        getNumberView(holder).setText(String.format(_u6e1u6e6u6e2u6e5._ۤ۠ۨۨ(getLookupCodes(), 24,
                androidx.appcompat.view.menu._u6dfu6e2u6e0u6e0u6e4.ۥۣۨۨ ^ 0xfffffc1c, 1821),
                _u6e1u6dfu6e0u6e6._ۣۣ۟ۨ(channelItem)));
        getNameView(holder).setText(channelItem.getName());
        // Runs on every bind, before the loading view's visibility is chosen further down.
        LoadingViews.prepare(getLoadingView(holder));

        // The arrow shows only on items marked selected. Otherwise it is GONE, so it also gives up
        // its space.
        boolean z1 = channelItem.isSelected();
        if (z1) {
            getArrowView(holder).setVisibility(View.VISIBLE);
        } else {
            getArrowView(holder).setVisibility(View.GONE);
        }
        String epgText = null;
        ArrayList<Epginfo> epginfoArrayList = channelItem.getEpgList();
        // An EPG title is taken only when the list exists and is non-empty. A helper chooses which
        // entry to read by returning an index into that list.
        if (epginfoArrayList != null) {
            int len = epginfoArrayList.size();
            if (len > 0) {
                LiveEpgAdapter epgAdapter = _u6e0u6e0u6e1u6df.ۥۥۣۧ(_u6e3u6e4u6e6u6e6.ۦۣ۟ۦ());
                ArrayList<Epginfo> epgList = channelItem.getEpgList();
                ChannelViewSupport.checkAdapter(epgAdapter);
                int index = _u6e3u6e7u6e1u6e5._۟۟ۥۥۥ(epgList);
                epgText = channelItem.getEpgList().get(index).getTitle();
            }
        }
        // Covers both a missing list and a null or empty title. In either case the row shows a
        // fixed text built from the table.
        if (epgText == null || epgText.isEmpty()) {
            epgText = _u6e8u6e2u6e8u6df._ۧ۠ۦۥ(getLookupCodes(), 26, LoadingViews.textSeed ^ 0x285, 2333);
        }
        getEpgView(holder).setText(epgText);
        boolean epgHidden = (Boolean) _u6e3u6e3u6e7u6e6._ۧ۠۟ۨ(_u6e1u6e3u6e1u6e4._۟ۢۥۦ۠(getLookupCodes(), 30,
                _u6e1u6dfu6e0u6e6._۟ۢۦۣۣ ^ 0x284, 2455), defaultFlag);
        getEpgView(holder).setVisibility(epgHidden ? View.GONE : View.VISIBLE);

        // Only one row gets this highlight: both the selected group and the position must match
        // their helper values. The loading view and the number column swap visibility, so only one
        // of them shows.
        if (ChannelState.selectedGroup() == _u6e4u6e8u6e3u6df._ۣ۟ۥۦۡ() && position == _u6dfu6dfu6dfu6e1u6e2._ۣۢۢ۠()) {
            getNameView(holder).setTextColor(_u6e1u6e8u6e4._ۨۨ۟۠(activity));
            getEpgView(holder).setTextColor(_u6e1u6e8u6e4._ۨۨ۟۠(activity));
            getLoadingView(holder).setVisibility(View.VISIBLE);
            getNumberView(holder).setVisibility(hiddenVisibility);
        } else {
            getNumberView(holder).setTextColor(Color.WHITE);
            getNameView(holder).setTextColor(Color.WHITE);
            getEpgView(holder).setTextColor(activity.getResources().getColor(R.color.color_FFFFFF_80));
            getNumberView(holder).setVisibility(View.VISIBLE);
            getLoadingView(holder).setVisibility(hiddenVisibility);
        }

        Drawable background;
        // This pass runs after the one above and sets colors again, so its choices win. In mode 1,
        // for example, the name is white on every row, even one the block above colored. Only the
        // row matching the current position gets marquee text and a drawable background.
        if (_u6e0u6dfu6e2u6e8._۟ۢ۠ۦۤ() == 1) {
            int current = _u6e1u6dfu6e0u6e6._ۤۥۢ۟();
            getNameView(holder).setTextColor(Color.WHITE);
            if (position == current) {
                getEpgView(holder).setTextColor(Color.WHITE);
                getNameView(holder).setEllipsize(TextUtils.TruncateAt.MARQUEE);
                getEpgView(holder).setEllipsize(TextUtils.TruncateAt.MARQUEE);
                background = _u6dfu6dfu6e2u6e4u6e5._۟ۧ۟۟ۤ(_u6e3u6e4u6e6u6e6.ۦۣ۟ۦ());
            } else {
                getEpgView(holder).setTextColor(activity.getResources().getColor(R.color.color_FFFFFF_80));
                // ColorDrawable(0) is fully transparent, so the row shows no background of its
                // own.
                background = new ColorDrawable(0);
            }
        } else {
            int current = _u6e1u6dfu6e0u6e6._ۤۥۢ۟();
            if (position == current) {
                getNameView(holder).setTextColor(_u6e1u6e8u6e4._ۨۨ۟۠(activity));
                getEpgView(holder).setTextColor(_u6e1u6e8u6e4._ۨۨ۟۠(activity));
                getNameView(holder).setEllipsize(TextUtils.TruncateAt.MARQUEE);
                getEpgView(holder).setEllipsize(TextUtils.TruncateAt.MARQUEE);
            } else {
                getNameView(holder).setTextColor(Color.WHITE);
                getEpgView(holder).setTextColor(activity.getResources().getColor(R.color.color_FFFFFF_80));
            }
            background = new ColorDrawable(0);
        }
        // Set on every bind so a recycled view never keeps another row's highlight background.
        holder.itemView.setBackground(background);
        _u6e8u6e1u6e8u6e2._ۣۡۨۤ();
        ChannelBinder.bind(activity, channelItem, 0);

        // The icon is loaded only when this flag, read by key with its own default, is true.
        // Otherwise the icon view is hidden.
        boolean showIcon = (Boolean) _u6e3u6e3u6e7u6e6._ۧ۠۟ۨ(_u6dfu6e8u6dfu6e1._ۣ۟ۤۤ۟(getLookupCodes(), 40,
                KeySeeds.iconKeySeed ^ 0x174, 2320), u6e6u6e7u6e8u6e6._۟۠ۨۦ());
        if (showIcon) {
            _u6e4u6e3u6dfu6e4._ۣۢۤۢ(activity, channelItem, getIconView(holder), false);
            getIconView(holder).setVisibility(View.VISIBLE);
        } else {
            getIconView(holder).setVisibility(hiddenVisibility);
        }

        // One listener object serves all rows, and the position tag set above tells the rows
        // apart.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setOnLongClickListener(this);
    }

    /**
     * These getters cast without checking, so passing a holder not created by onCreateViewHolder
     * throws ClassCastException.
     */
    public static LinearLayout getLayout(Object holder) {
        return ((MyViewHolder) holder).layout;
    }

    public static TextView getNumberView(Object holder) {
        return ((MyViewHolder) holder).numberView;
    }

    public static TextView getNameView(Object holder) {
        return ((MyViewHolder) holder).nameView;
    }

    public static TextView getEpgView(Object holder) {
        return ((MyViewHolder) holder).epgView;
    }

    public static ImageView getIconView(Object holder) {
        return ((MyViewHolder) holder).iconView;
    }

    public static ImageView getArrowView(Object holder) {
        return ((MyViewHolder) holder).arrowView;
    }

    public static MusicLoadingView getLoadingView(Object holder) {
        return ((MyViewHolder) holder).loadingView;
    }

    /**
     * Like the holder's hashOf, this throws on a null key.
     */
    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public int selectedPosition = -1;
    /**
     * Callers implement this and register it through setOnItemClickListener. The int argument is
     * the row position read from the view tag.
     */
    public interface setOnSelectListener {
        void onItemClick(int arr, View view);

        /**
         * The empty default means implementers only have to handle clicks.
         */
        default void onItemLongClick(int arr, View view) {
        }
    }

    /**
     * Row callbacks of the channel dialog: a click, a selection and the styling of a bound row.
     */
    public interface setOnAdapterListener {
        void onChannelClick(int position);

        void onChannelSelected(int position);

        void onChannelBind(int position, MyViewHolder holder, LiveChannelItem item);
    }

    public TextView tempView;

    @Override
    public final void onClick(View view) {
        // Binding sets the tag before attaching this listener, so for bound rows the unboxing
        // never meets null.
        int pos = (Integer) view.getTag();

        // With no listener registered, a click is dropped.
        if (onSelectListener != null) {
            setOnSelectListener selectListener = this.onSelectListener;
            selectListener.onItemClick(pos, view);
        }
        if (_u6e1u6e5u6e7u6e5._۟ۥ۠ۡۢ() <= 0) {
            long parseLong = Long.parseLong(_u6dfu6e4u6e4u6e1u6e0._۟ۥۧ۠ۧ("0ExYOvkONi"));
            System.out.println(parseLong);
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        int arr = (Integer) view.getTag();

        if (onSelectListener != null) {
            setOnSelectListener selectListener = this.onSelectListener;
            selectListener.onItemLongClick(arr, view);
        }
        // Returning true consumes the long press, so Android does not also deliver a click for it.
        // This holds even when no listener is set.
        return true;
    }

    public setOnSelectListener onSelectListener;

    /**
     * Replaces any earlier listener, and null stops forwarding.
     */
    public void setOnItemClickListener(setOnSelectListener listener) {
        this.onSelectListener = listener;
    }

    /**
     * Returns the adapter's table. Binding passes offsets into it (0, 12, 24, 26, 30, 40) when
     * building keys and texts.
     */
    public static short[] getLookupCodes() {
        return lookupCodes;
    }
}
