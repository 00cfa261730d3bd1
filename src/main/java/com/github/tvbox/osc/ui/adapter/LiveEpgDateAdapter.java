/*
 * A RecyclerView adapter lists EPG dates for the live-play screen, each row showing a week label
 * and a day label. onCreateViewHolder builds a MyViewHolder that finds both TextViews and fixes
 * the row height. onBindViewHolder fills the labels for one position and colors them by comparing
 * the date's index with a selected index, in one of two styles picked by a mode value. Clicks come
 * back through onClick, which reads an Integer tag from the view and hands the index and view
 * onward together with the adapter's listener. The date list is static, so every adapter instance
 * shares it.
 */
package com.github.tvbox.osc.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat._u6e1u6e6u6e4u6e6;
import androidx.constraintlayout.core.motion.parse._u6dfu6e5u6e0u6e2u6e5;
import androidx.constraintlayout.core.state.helpers._u6dfu6dfu6e7;
import androidx.core.content.res._u6e1u6e6u6e3u6e5;
import androidx.core.location._u6e1u6e0u6e1u6e0;
import androidx.core.view.accessibility.u6e5u6e7u6e8u6e2;
import androidx.drawerlayout.widget._u6dfu6e5u6e0u6dfu6e4;
import androidx.leanback._u6dfu6e7u6e0u6e5u6e0;
import androidx.leanback._u6e0u6dfu6e2u6e8;
import androidx.leanback.animation._u6e0u6e6u6e6u6e7;
import androidx.leanback.app._u6e4u6e3u6e7;
import androidx.lifecycle.livedata._u6dfu6dfu6e6u6e1;
import androidx.lifecycle.livedata.core._u6dfu6dfu6e6u6e7u6e1;
import androidx.media.app._u6dfu6e5u6e8u6e0u6e0;
import androidx.media3.exoplayer.dash.manifest._u6dfu6e8u6dfu6e1;
import androidx.media3.exoplayer.source._u6dfu6e3u6e7u6e0u6e0;
import androidx.media3.extractor.metadata._u6dfu6dfu6e1u6e0u6e3;
import androidx.media3.extractor.metadata.scte35._u6dfu6e3u6e1u6e7u6e2;
import androidx.media3.extractor.mkv._u6dfu6dfu6e2u6e4u6e5;
import androidx.media3.extractor.text._u6e3u6e6u6dfu6df;
import androidx.media3.extractor.text.pgs._u6dfu6e7u6e5u6e1u6e2;
import androidx.media3.extractor.text.ttml._u6dfu6e0u6e4u6e0u6e3;
import androidx.media3.extractor.text.tx3g._u6e2u6e2u6e7u6e5;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.util._u6e3u6e4u6e6u6e6;
import androidx.sqlite.db.framework._u6e0u6e7u6e0u6e5;
import androidx.viewpager._u6dfu6e4u6e4u6e1u6e0;

import colors.ColorConstants;

import com.bumptech.glide.load.data._u6dfu6e3u6dfu6e2u6e6;
import com.bumptech.glide.load.data._u6e1u6e7u6e3u6e0;
import com.github.tvbox.osc.bean.LiveEpgDate;
import com.github.tvbox.osc.player.ActivityResources;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.google.zxing.aztec._u6e0u6e3u6e7u6e3;
import com.google.zxing.common.reedsolomon._u6e1u6e8u6e1u6e1;
import com.google.zxing.oned._u6e2u6e5u6e5u6df;
import com.google.zxing.qrcode.encoder.u6e6u6e5u6e7u6e5;
import com.google.zxing.qrcode.u6e6u6e8u6dfu6e3;
import com.gsoft.mitv.ThemeColors;

import epg.EpgDateText;

import fi.iki.elonen._u6e4u6e6u6e4u6e0;

import java.util.ArrayList;

import kotlinx.coroutines.flow.internal._u6dfu6e7u6e1u6e5u6e1;
import kotlinx.coroutines.scheduling._u6e7u6e5u6e5u6e2;

import metrics.ItemMetrics;

import org.conscrypt._u6e8u6e1u6e5u6e8;
import org.greenrobot.eventbus._u6dfu6e6u6e8u6e4u6e5;

import text.StringDecoder;

import tv.danmaku.ijk.media.player.exceptions._u6dfu6e7u6e3u6dfu6e5;

import viewlayout.ParamsWriter;

import viewparams.ParamsReader;

import viewtools.TagReader;

import xyz.doikki.videoplayer.player._u6dfu6e2u6e3u6e7u6df;

/**
 * Serves as its own click listener, so one instance handles clicks for every row it binds.
 */
public class LiveEpgDateAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Static and final: the list object is shared by all instances and lives as long as the class,
     * while its contents can still change.
     */
    public static final ArrayList dates = new ArrayList<>();
    /**
     * An alias of dates, not a copy, so a change made through either name is seen through both.
     */
    public static final ArrayList data = dates;
    /**
     * Stays null until setOnItemClickListener is called.
     */
    public setOnSelectListener onSelectListener;
    public final LivePlayActivity activity;

    /** A new date list bound to this screen. */
    public static LiveEpgDateAdapter create(LivePlayActivity activity) {
        return new LiveEpgDateAdapter(activity);
    }

    /**
     * Keeps the screen the adapter was built for; the date rows themselves come from the static
     * list.
     */
    public LiveEpgDateAdapter(LivePlayActivity activity) {
        this.activity = activity;
        if (_u6dfu6e7u6e3u6dfu6e5._ۣ۟ۧۥ() <= 0) {
            String s = StringDecoder.decode("MB0wraxo");
            System.out.println(s);
        }
    }

    /**
     * Casts without checking, so a holder of another type throws ClassCastException; returns null
     * unless the check value is negative.
     */
    public static TextView getWeekText(Object viewHolder) {
        if (_u6e2u6e2u6e7u6e5._۟ۧ۠ۧۧ() < 0) {
            return ((MyViewHolder) viewHolder).weekText;
        }
        return null;
    }

    /**
     * Returns 0 when the check value is positive, which leaves the other operand of an XOR
     * unchanged.
     */
    public static int hashOf(Object o) {
        if (_u6e2u6e5u6e5u6df._ۣۤ۠۟() <= 0) {
            return _u6dfu6e3u6e7u6e0u6e0._ۣ۟ۤۥۦ(o);
        }
        return 0;
    }

    /**
     * Unlike getWeekText, the holder's dayText is returned only when the check value is strictly
     * positive, and null otherwise.
     */
    public static TextView getDayText(Object viewHolder) {
        if (_u6e0u6e3u6e7u6e3._۟ۢۧۧۦ() > 0) {
            return ((MyViewHolder) viewHolder).dayText;
        }
        return null;
    }

    @Override
    public final int getItemCount() {
        // A null result counts as an empty list, so a missing list shows no rows instead of
        // throwing.
        ArrayList list = _u6dfu6dfu6e7._ۤۢۨۧ();
        if (list == null) {
            return 0;
        }
        return _u6e4u6e3u6e7._۟ۧۧۦۨ(list);
    }

    @Override
    public final long getItemId(int i) {
        // Ids simply follow positions, so inserting or removing a date gives every later row a new
        // id.
        return i;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int i) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        _u6e1u6e6u6e3u6e5._۟ۥۣۢۨ(_u6dfu6dfu6e6u6e7u6e1._ۤۦۦۤ(viewHolder), _u6e4u6e6u6e4u6e0._ۡ۠ۢۥ(i));
        // Elements are cast to LiveEpgDate, so any other object in the list fails here with
        // ClassCastException.
        LiveEpgDate date = (LiveEpgDate) _u6dfu6e2u6e3u6e7u6df._۠ۢۢۧ(_u6dfu6dfu6e7._ۤۢۨۧ(), i);
        String weekLabel = u6e6u6e8u6dfu6e3._۟ۡۡ۟ۡ(date);
        TextView weekView = getWeekText(viewHolder);
        _u6dfu6dfu6e6u6e1._ۣ۟ۢۨۢ(weekView, weekLabel);
        String dayLabel = EpgDateText.getDayText(date);
        TextView dayView = getDayText(viewHolder);
        _u6dfu6dfu6e6u6e1._ۣ۟ۢۨۢ(dayView, dayLabel);
        int mode = _u6e0u6dfu6e2u6e8._۟ۢ۠ۦۤ();
        // dateIndex is compared with the selected index below to decide whether this row is the
        // highlighted one.
        int dateIndex = _u6dfu6dfu6e1u6e0u6e3._۟ۥۤۢۦ(date);
        // The color resource id is recovered by XOR with a fixed mask and then resolved through
        // the activity's resources for unselected day text.
        int colorId = _u6e8u6e1u6e5u6e8._ۣ۟ۥ۟ ^ 0x80f9fc8c;
        LivePlayActivity liveActivity = _u6e1u6e7u6e3u6e0.ۥۢۥ۠(this);
        int normalColor = ColorConstants.normalTextKey ^ 0xfffffe4f;
        View itemView;
        Drawable background;
        // In mode 2 the week label always keeps the normal color and the selected row is marked by
        // a background. In every other mode the selected row is marked by the theme's selected
        // color instead.
        if (mode == 2) {
            int selectedIndex = _u6e1u6e8u6e1u6e1._ۣۡۧۡ();
            _u6e3u6e6u6dfu6df._۟ۦۨ۠ۤ(weekView, normalColor);
            if (dateIndex == selectedIndex) {
                _u6e3u6e6u6dfu6df._۟ۦۨ۠ۤ(dayView, normalColor);
                itemView = _u6dfu6dfu6e6u6e7u6e1._ۤۦۦۤ(viewHolder);
                background = _u6dfu6dfu6e2u6e4u6e5._۟ۧ۟۟ۤ(_u6e3u6e4u6e6u6e6.ۦۣ۟ۦ());
            } else {
                _u6e3u6e6u6dfu6df._۟ۦۨ۠ۤ(dayView,
                        _u6dfu6e8u6dfu6e1._۟ۢۤ۟۟(ActivityResources.get(liveActivity), colorId));
                itemView = _u6dfu6dfu6e6u6e7u6e1._ۤۦۦۤ(viewHolder);
                // A ColorDrawable of 0 has zero alpha, so unselected rows get a fully transparent
                // background.
                background = new ColorDrawable(0);
            }
        } else {
            int selectedIndex = _u6e1u6e8u6e1u6e1._ۣۡۧۡ();
            int dayColor;
            if (dateIndex == selectedIndex) {
                // Both labels of the selected row take the theme's selected color, and no
                // background marks the row.
                _u6e3u6e6u6dfu6df._۟ۦۨ۠ۤ(weekView, ThemeColors.getSelectedColor(liveActivity));
                dayColor = ThemeColors.getSelectedColor(liveActivity);
            } else {
                _u6e3u6e6u6dfu6df._۟ۦۨ۠ۤ(weekView, normalColor);
                dayColor = _u6dfu6e8u6dfu6e1._۟ۢۤ۟۟(ActivityResources.get(liveActivity), colorId);
            }
            _u6e3u6e6u6dfu6df._۟ۦۨ۠ۤ(dayView, dayColor);
            itemView = _u6dfu6dfu6e6u6e7u6e1._ۤۦۦۤ(viewHolder);
            background = new ColorDrawable(0);
        }
        // Every branch assigns both itemView and background, so this call always gets a value even
        // for rows that have been reused.
        _u6dfu6e7u6e0u6e5u6e0._۠ۡۥۤ(itemView, background);
        // The adapter itself, as the View.OnClickListener, is passed with the item view.
        _u6dfu6e7u6e5u6e1u6e2._ۢۢۦ۠(_u6dfu6dfu6e6u6e7u6e1._ۤۦۦۤ(viewHolder), this);
        if (_u6e1u6e0u6e1u6e0.ۦ۟ۤۨ() >= 0) {
            double parseDouble = Double.parseDouble(_u6e0u6e6u6e6u6e7._۟ۢۤۨ("6ZTGwL4IlSHrnQQtu2LqJeOS"));
            System.out.println(parseDouble);
        }
    }

    @Override
    public final void onClick(View view) {
        Object tag = TagReader.getTag(view);
        // The tag must be an Integer; any other tag throws ClassCastException here.
        Integer position = (Integer) tag;
        int i = _u6dfu6e3u6dfu6e2u6e6._ۣ۟۟ۢۡ(position);
        setOnSelectListener listener = u6e6u6e5u6e7u6e5._ۢۢۧۦ(this);
        // The listener obtained from this adapter, the index and the clicked view are passed on
        // together.
        _u6e0u6e7u6e0u6e5.ۥۣ۟ۢ(listener, i, view);
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup group, int i) {
        LivePlayActivity liveActivity = _u6e1u6e7u6e3u6e0.ۥۢۥ۠(this);
        LayoutInflater inflater = _u6dfu6e4u6e4u6e1u6e0.ۦۣۣۢ(liveActivity);
        // The layout id is assembled from string hashes.
        int layoutId = 0x7f0e1ead ^ hashOf(_u6dfu6e6u6e8u6e4u6e5._۟ۥۣۧۤ());
        layoutId ^= hashOf(_u6dfu6e3u6e1u6e7u6e2._۟ۦۢ۟ۢ());
        // The last argument is false, so the parent group is passed without the new view being
        // added to it.
        View view = u6e5u6e7u6e8u6e2._۟۟ۤۤۡ(inflater, layoutId, group, false);
        return new MyViewHolder(view);
    }

    public void setOnItemClickListener(setOnSelectListener listener) {
        // Replaces any earlier listener; null is stored as given.
        this.onSelectListener = listener;
    }

    /**
     * An inner class, so each holder keeps a reference to the adapter that created it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView weekText;
        public final TextView dayText;

        public MyViewHolder(@NonNull View view) {
            super(view);
            // View ids are assembled from string hashes.
            int weekId = 0x7f0b1ef4 ^ hashCodeOf(_u6dfu6e0u6e4u6e0u6e3._ۣ۟۠۠ۨ());
            // The week id needs two hash steps, while the day id below uses only one.
            weekId ^= hashCodeOf(_u6e7u6e5u6e5u6e2._ۨۥۨۥ());
            weekText = (TextView) _u6dfu6e5u6e8u6e0u6e0._ۤۢۧۥ(view, weekId);
            int dayId = 0x7f11b5d0 ^ hashCodeOf(_u6dfu6e5u6e0u6dfu6e4.ۦۣۡۧ());
            dayText = (TextView) _u6dfu6e5u6e8u6e0u6e0._ۤۢۧۥ(view, dayId);
            ViewGroup.LayoutParams params = ParamsReader.getLayoutParams(view);
            // The height comes from ItemMetrics, so rows share one height whatever the layout
            // declares; the params must not be null here.
            params.height = ItemMetrics.getDateItemHeight();
            ParamsWriter.setLayoutParams(view, params);
            if (_u6e1u6e6u6e4u6e6.ۦۣۤۢ() >= 0) {
                int parseInt = Integer.parseInt(_u6dfu6e5u6e0u6e2u6e5._۟ۥۡۥ۠("Pzri"));
                System.out.println(parseInt);
            }
        }

        /**
         * Matches hashOf except for its condition: the hash is returned only when the check value
         * is zero or more, and 0 otherwise.
         */
        public static int hashCodeOf(Object o) {
            if (_u6dfu6e7u6e1u6e5u6e1._۟ۧۢۤۤ() >= 0) {
                return _u6dfu6e3u6e7u6e0u6e0._ۣ۟ۤۥۦ(o);
            }
            return 0;
        }
    }

    public interface setOnSelectListener {
        /**
         * Receives the row index taken from the clicked view's tag and the clicked view itself.
         */
        void onSelect(int position, View v);
    }
}
