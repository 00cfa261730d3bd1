/*
 * Shows a list of channel groups in a RecyclerView, with one row per group showing its name, and
 * reports row clicks to a listener. setData fills a static list shared by every instance.
 * onBindViewHolder styles each row by comparing its position with a current selection index it
 * reads from another class. The position stored as the row's view tag lets onClick tell the
 * listener which group was tapped. A listener must be registered through setOnItemClickListener
 * before any row is clicked.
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
import androidx.appcompat.graphics.drawable._u6dfu6e4u6dfu6e7u6e0;
import androidx.arch.core.executor._u6e4u6e8u6e3u6df;
import androidx.customview.view._u6dfu6e3u6dfu6e4u6e8;
import androidx.leanback._u6e0u6dfu6e2u6e8;
import androidx.media3.exoplayer.source.mediaparser._u6dfu6e2u6e0u6e0u6e4;
import androidx.media3.extractor.mkv._u6dfu6dfu6e2u6e4u6e5;
import androidx.media3.extractor.text._u6e3u6e6u6dfu6df;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.util._u6e3u6e4u6e6u6e6;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.gsoft.mitv._u6e1u6e8u6e4;

import dimens.ItemSize;

import java.util.ArrayList;

import org.simpleframework.xml.strategy._u6dfu6e4u6e2u6e6u6e0;

public class LiveChannelGroupAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public final LivePlayActivity activity;
    /**
     * Static, so every adapter instance reads and writes this same list of groups.
     */
    public static final ArrayList channelGroups = new ArrayList();
    public setOnSelectListener listener;


    public LiveChannelGroupAdapter(LivePlayActivity act) {
        super();
        activity = act;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        /**
         * Rows are inflated with the parent passed in, so the item view already has layout params
         * whose height can be overridden here.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvTitle);

            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.height = ItemSize.getChannelItemHeight();
            itemView.setLayoutParams(layoutParams);
        }
    }

    public static TextView getTextView(Object vHolder) {
        MyViewHolder myViewHolder = (MyViewHolder) vHolder;
        return myViewHolder.textView;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setData(ArrayList channelGroups) {
        LiveChannelGroupAdapter.channelGroups.clear();
        LiveChannelGroupAdapter.channelGroups.addAll(channelGroups);
        notifyDataSetChanged();
    }


    @Override
    final public int getItemCount() {
        return channelGroups == null ? 0 : channelGroups.size();
    }

    @Override
    final public long getItemId(int position) {
        return position;
    }

    @Override
    final public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MyViewHolder vHolder = (MyViewHolder) holder;
        // The position is kept on the view so onClick can report it without searching the list.
        vHolder.itemView.setTag(position);
        LiveChannelGroup channelGroup = (LiveChannelGroup) channelGroups.get(position);
        TextView textView = getTextView(vHolder);
        textView.setText(channelGroup.getGroupName());
        _u6dfu6e4u6e2u6e6u6e0._۟ۦۣ۠۠(textView, _u6dfu6e2u6e0u6e0u6e4._ۨۤ۟ۧ());

        // The mode decides how the selected row is marked. In mode 0, every row gets defaultColor
        // and the selected row also gets a highlight background. Otherwise only the selected row's
        // text value differs, and every background stays transparent.
        int mode = _u6e0u6dfu6e2u6e8._۟ۢ۠ۦۤ();
        int defaultColor = _u6dfu6e4u6dfu6e7u6e0._۟۟ۢۦۣ ^ 0xfffffff4;
        Drawable background;
        if (mode == 0) {
            int ch = _u6e4u6e8u6e3u6df._ۣ۟ۥۦۡ();
            _u6e3u6e6u6dfu6df._۟ۦۨ۠ۤ(textView, defaultColor);
            if (position == ch) {
                // the selected group also gets a highlight background
                _u6dfu6e4u6e2u6e6u6e0._۟ۦۣ۠۠(textView, _u6dfu6e3u6dfu6e4u6e8._ۣۡۨ۟());
                background = _u6dfu6dfu6e2u6e4u6e5._۟ۧ۟۟ۤ(_u6e3u6e4u6e6u6e6.ۦۣ۟ۦ());
            } else {
                // A transparent drawable clears any highlight a recycled view may still carry from
                // the row it showed before.
                background = new ColorDrawable(0);
            }
        } else {
            int ch = _u6e4u6e8u6e3u6df._ۣ۟ۥۦۡ();
            if (position == ch) {
                _u6e3u6e6u6dfu6df._۟ۦۨ۠ۤ(textView, _u6e1u6e8u6e4._ۨۨ۟۠(activity));
                _u6dfu6e4u6e2u6e6u6e0._۟ۦۣ۠۠(textView, _u6dfu6e3u6dfu6e4u6e8._ۣۡۨ۟());
            } else {
                _u6e3u6e6u6dfu6df._۟ۦۨ۠ۤ(textView, defaultColor);
            }
            background = new ColorDrawable(0);
        }
        // Set on every bind because holders are reused across positions and must not keep another
        // row's background.
        vHolder.itemView.setBackground(background);
        vHolder.itemView.setOnClickListener(this);
    }

    @NonNull
    @Override
    final public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_live_channel, parent, false));
    }

    @Override
    public final void onClick(View v) {
        // Reads back the position stored at bind time; the listener is called directly, so it must
        // have been set beforehand.
        int position = (Integer) v.getTag();
        listener.onSelect(position, v);
    }

    public void setOnItemClickListener(setOnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the clicked row's adapter position together with its item view.
     */
    public interface setOnSelectListener {
        void onSelect(int position, View view);
    }
}
