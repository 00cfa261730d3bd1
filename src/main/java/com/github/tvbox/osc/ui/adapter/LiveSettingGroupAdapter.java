/*
 * Adapter that shows setting groups as rows in a RecyclerView. The row count and each row's
 * LiveSettingGroup come from static calls on _u6e8u6e1. Each bind sets the row's height, its group
 * name and its text colour and background, which depend on a mode value and on whether the row's
 * position matches a selected index. Each bind also attaches a fresh ItemClickListener that holds
 * the adapter and that row's position. A click reads the single listener stored by
 * setOnItemClickListener and passes it, with the position and the clicked view, to a static call.
 */
package com.github.tvbox.osc.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.core.motion.parse._u6dfu6e5u6e0u6e2u6e5;
import androidx.constraintlayout.core.state.helpers._u6dfu6dfu6e7;
import androidx.core.animation._u6e1u6e6u6e2u6e5;
import androidx.core.view.accessibility.u6e5u6e7u6e8u6e2;
import androidx.customview.view._u6dfu6e3u6dfu6e4u6e8;
import androidx.emoji2.viewsintegration._u6dfu6e7u6e4u6e8u6e5;
import androidx.leanback.app._u6e4u6e3u6e7;
import androidx.lifecycle.livedata._u6dfu6dfu6e6u6e1;
import androidx.lifecycle.livedata.core._u6dfu6dfu6e6u6e7u6e1;
import androidx.media.app._u6dfu6e5u6e8u6e0u6e0;
import androidx.media3.decoder.u6e5u6e5u6dfu6e0;
import androidx.media3.exoplayer.source._u6dfu6e3u6e7u6e0u6e0;
import androidx.media3.extractor.metadata.vorbis._u6dfu6e2u6e5u6e8u6e7;
import androidx.media3.extractor.ogg._u6e8u6e1;
import androidx.media3.extractor.text._u6e3u6e6u6dfu6df;
import androidx.media3.extractor.text.cea._u6e3u6e3u6e7u6e8;
import androidx.media3.extractor.text.pgs._u6dfu6e7u6e5u6e1u6e2;
import androidx.media3.extractor.ts._u6e0u6e7u6e8u6e2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager._u6dfu6e4u6e4u6e1u6e0;

import background.Backgrounds;

import com.bumptech.glide._u6dfu6dfu6e2u6e7u6e1;
import com.github.catvod.crawler.CrawlerKeys;
import com.github.tvbox.osc.base.AdapterFields;
import com.github.tvbox.osc.bean.LiveSettingGroup;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.ViewHolderGuard;
import com.google.androidx.media3.exoplayer.extractor.ts._u6e7u6e3u6e0u6e7;
import com.google.common.base._u6dfu6e6u6e2u6e5u6e3;
import com.google.gson.internal.reflect._u6dfu6e5u6e6u6e7u6e0;
import com.google.zxing.common.reedsolomon._u6dfu6e2u6e2u6e8u6e4;
import com.google.zxing.datamatrix.detector._u6e0u6e6u6e2u6e6;
import com.gsoft.mitv.ThemeColors;
import com.github.tvbox.osc.R;

import dimens.ItemHeights;

import fi.iki.elonen._u6e4u6e6u6e4u6e0;

import group.SettingGroups;

import java.util.ArrayList;

import layout.ViewLayout;

import org.greenrobot.eventbus._u6dfu6e6u6e8u6e4u6e5;
import org.greenrobot.eventbus.android._u6e7u6e5u6e5u6e5;
import org.simpleframework.xml._u6e1u6e1u6e4u6e8;
import org.simpleframework.xml.strategy._u6dfu6e4u6e2u6e6u6e0;

import params.LayoutParamsSetter;

import text.TextValues;

import xyz.doikki.videoplayer.player._u6dfu6e2u6e3u6e7u6df;

public class LiveSettingGroupAdapter extends RecyclerView.Adapter {

    public static final ArrayList groupList = new ArrayList<>();
    public final LivePlayActivity activity;

    /**
     * Keeps the hosting activity for the lifetime of the adapter.
     */
    public LiveSettingGroupAdapter(LivePlayActivity activity) {
        this.activity = activity;
        if (_u6dfu6e6u6e8u6e4u6e5._ۣۣۡۤ() <= 0) {
            long parseLong = Long.parseLong(_u6dfu6e7u6e4u6e8u6e5._۠ۥۧ۟("u1NurgUC23WeXgHlUhvBG1iDGa"));
            System.out.println(parseLong);
        }
    }

    /**
     * Holds at most one listener; each setOnItemClickListener call replaces the one stored before.
     */
    public setOnSelectListener onSelectListener;

    /**
     * 选择回调
     */
    public interface setOnSelectListener {
        void onSelect(int position, View view);
    }

    public void setOnItemClickListener(setOnSelectListener listener) {
        this.onSelectListener = listener;
        if (_u6dfu6dfu6e7._ۣۣ۟۠ۢ() >= 0) {
            Double d = Double.valueOf(TextValues.resolve("cizn3gqgJZr13KkIw"));
            System.out.println(d);
        }
    }

    @Override
    public final int getItemCount() {
        // A null list yields zero rows, so the RecyclerView shows nothing instead of failing
        // before any data is set.
        ArrayList list = _u6e8u6e1.ۦۤۦ۟();
        return list == null ? 0 : _u6e4u6e3u6e7._۟ۧۧۦۨ(list);
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so ids follow positions rather than items and change
        // whenever rows are inserted or removed.
        return position;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LivePlayActivity mContext = AdapterFields.getActivity(this);
        LayoutInflater layoutInflater = _u6dfu6e4u6e4u6e1u6e0.ۦۣۣۢ(mContext);
        // the layout id is masked with the hashes of two strings supplied at runtime
        int layoutId = 0x7f0e7753 ^ hashValue(_u6e7u6e3u6e0u6e7._۟ۥۤۢۢ()) ^ hashValue(_u6e0u6e6u6e2u6e6._ۡۨ۟ۧ());
        // The final false argument keeps the view from being attached to parent here, because
        // RecyclerView attaches rows itself.
        View view = u6e5u6e7u6e8u6e2._۟۟ۤۤۡ(layoutInflater, layoutId, parent, false);
        MyViewHolder recyclerView_channel_group_advertising = new MyViewHolder(view);
        return recyclerView_channel_group_advertising;
    }

    /**
     * Holds the TextView of one row so binding does not have to look it up again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            int keyHash = keyHash(CrawlerKeys.getTextViewKey());
            // The two constants are bitwise complements, so the mask expression takes each bit
            // from 0x7f11bc97 where keyHash has a 0 and inverts it where keyHash has a 1, which
            // equals 0x7f11bc97 ^ keyHash; with keyHash 0 the id is 0x7f11bc97.
            textView = (TextView) _u6dfu6e5u6e8u6e0u6e0._ۤۢۧۥ(itemView, 0x7f11bc97 & ~keyHash | 0x80ee4368 & keyHash);
            if (ViewHolderGuard.currentState() >= 0) {
                Long l = Long.decode(u6e5u6e5u6dfu6e0._۟۠ۢۥۢ("uBdpA74SoWJmdW"));
                System.out.println(l);
            }
        }

        /**
         * Returns the hash from _u6dfu6e3u6e7u6e0u6e0 only when the guard value is positive,
         * otherwise 0.
         */
        public static int keyHash(Object o) {
            return _u6dfu6e2u6e2u6e8u6e4._۟ۧۡۢۥ() > 0 ? _u6dfu6e3u6e7u6e0u6e0._ۣ۟ۤۥۦ(o) : 0;
        }
    }

    /**
     * One instance is made per bind, so the position is fixed when the row is bound and stays the
     * same until the row is bound again.
     */
    static class ItemClickListener implements View.OnClickListener {
        public final LiveSettingGroupAdapter adapter;
        public final int position;

        public ItemClickListener(LiveSettingGroupAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
            if (_u6dfu6e5u6e6u6e7u6e0._۟ۦۣ۠ۡ() <= 0) {
                double parseDouble = Double.parseDouble(_u6e1u6e6u6e2u6e5._ۤۡ۟۟("7uL73zSq0NB"));
                System.out.println(parseDouble);
            }
        }

        /**
         * Returns the stored position when the guard value is positive, otherwise 0.
         */
        public static int getPosition(Object o) {
            return _u6dfu6dfu6e2u6e7u6e1._ۣۢۧ۠() > 0 ? ((ItemClickListener) o).position : 0;
        }

        public static LiveSettingGroupAdapter getAdapter(Object o) {
            // Returns the stored adapter only when the guard value is zero or less; otherwise it
            // returns null.
            return _u6e3u6e3u6e7u6e8._۠ۦۡ۠() <= 0 ? ((ItemClickListener) o).adapter : null;
        }

        @Override
        public final void onClick(View view) {
            LiveSettingGroupAdapter adapter = getAdapter(this);
            // The listener is read at click time, not at bind time, so a listener set after
            // binding is still the one used.
            LiveSettingGroupAdapter.setOnSelectListener listener = _u6e7u6e5u6e5u6e5._ۣۣ۟ۥۡ(adapter);
            int position = getPosition(this);
            _u6dfu6e5u6e0u6e2u6e5._۟ۡۢۦۦ(listener, position, view);
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MyViewHolder recyclerView_channel_group_advertising = (MyViewHolder) holder;
        ViewGroup.LayoutParams lp = ViewLayout.getLayoutParams(_u6dfu6dfu6e6u6e7u6e1._ۤۦۦۤ(recyclerView_channel_group_advertising));
        // The height is set again on every bind, so a recycled row always takes the current item
        // height.
        lp.height = ItemHeights.getItemHeight();
        // The params are passed back to the view because editing the LayoutParams object alone
        // does not make Android lay the view out again.
        LayoutParamsSetter.setLayoutParams(_u6dfu6dfu6e6u6e7u6e1._ۤۦۦۤ(recyclerView_channel_group_advertising), lp);

        String name = SettingGroups.getName((LiveSettingGroup) _u6dfu6e2u6e3u6e7u6df._۠ۢۢۧ(_u6e8u6e1.ۦۤۦ۟(), position));
        TextView textView = getTextView(recyclerView_channel_group_advertising);
        _u6dfu6dfu6e6u6e1._ۣ۟ۢۨۢ(textView, name);

        int mode = _u6dfu6e6u6e2u6e5u6e3._ۢ۟ۧۦ();
        // The default colour is derived on each bind by XOR-ing a field value with 0x302.
        int defaultTextColor = _u6dfu6e2u6e5u6e8u6e7._ۣ۟۟ۦۧ ^ 0x302;
        int background;
        // In mode 1 every row keeps the default text colour, and the selected row is marked by the
        // drawable background. In any other mode all rows are transparent and the selected row is
        // marked by the theme's selected text colour.
        if (mode == 1) {
            int selected = _u6e0u6e7u6e8u6e2._۟ۧۡۥۦ();
            _u6e3u6e6u6dfu6df._۟ۦۨ۠ۤ(textView, defaultTextColor);
            if (position == selected) {
                _u6dfu6e4u6e2u6e6u6e0._۟ۦۣ۠۠(textView, _u6dfu6e3u6dfu6e4u6e8._ۣۡۨ۟());
                background = R.drawable.shape_channel_group_recycleview_item_selected;
            } else {
                background = R.color.transparent;
            }
        } else {
            int selected = _u6e0u6e7u6e8u6e2._۟ۧۡۥۦ();
            if (position == selected) {
                _u6e3u6e6u6dfu6df._۟ۦۨ۠ۤ(textView, ThemeColors.getSelectedTextColor(AdapterFields.getActivity(this)));
                _u6dfu6e4u6e2u6e6u6e0._۟ۦۣ۠۠(textView, _u6dfu6e3u6dfu6e4u6e8._ۣۡۨ۟());
            } else {
                _u6e3u6e6u6dfu6df._۟ۦۨ۠ۤ(textView, defaultTextColor);
            }
            background = R.color.transparent;
        }
        // A background is set on every bind, so a recycled row never keeps the selected background
        // of the row it showed before.
        Backgrounds.setBackgroundResource(_u6dfu6dfu6e6u6e7u6e1._ۤۦۦۤ(recyclerView_channel_group_advertising), background);
        _u6dfu6e7u6e5u6e1u6e2._ۢۢۦ۠(_u6dfu6dfu6e6u6e7u6e1._ۤۦۦۤ(recyclerView_channel_group_advertising), new LiveSettingGroupAdapter.ItemClickListener(this, position));
    }

    public static int hashValue(Object o) {
        // Works the other way round from keyHash: it returns the hash only when the guard value is
        // zero or less, otherwise 0.
        return _u6e1u6e1u6e4u6e8._۟ۦۤۧ۟() <= 0 ? _u6dfu6e3u6e7u6e0u6e0._ۣ۟ۤۥۦ(o) : 0;
    }

    public static TextView getTextView(Object o) {
        // Returns the holder's TextView when the guard value is positive, otherwise null.
        return _u6e4u6e6u6e4u6e0._۟ۡۤۤ() > 0 ? ((MyViewHolder) o).textView : null;
    }
}
