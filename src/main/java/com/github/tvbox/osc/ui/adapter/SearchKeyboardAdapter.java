/*
 * A RecyclerView adapter for the live player's on-screen search keyboard. It builds one TextView
 * cell per string in its list and forwards a tapped cell's position to SelectDispatcher.
 * onCreateViewHolder inflates item_search_keyboard and caches its tvLetter view. onBindViewHolder
 * hands the boxed position to the item view, fills the text and registers this adapter as the
 * click listener. onClick reads an Integer back from the clicked view.
 */
package com.github.tvbox.osc.ui.adapter;

import items.KeyboardItems;

import android.support.v4.media._u6dfu6e4u6e2u6e6u6e1;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.core.parser._u6e0u6e4u6e5u6e5;
import androidx.customview.view._u6e2u6e5u6e5u6e5;
import androidx.media3.common.util.UnstableApi;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget._u6dfu6e0u6e5u6e8;
import androidx.sqlite.db._u6dfu6e6u6e5u6e1u6df;
import androidx.tracing._u6e7u6e5u6dfu6e8;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.google.common.primitives._u6dfu6e2u6e1u6e1u6e8;
import com.google.zxing.maxicode.decoder._u6dfu6e0u6e7u6e4u6e5;
import com.tencent.smtt.utils.ahelper._u6e0u6dfu6e3u6e3;
import com.tencent.smtt.utils.ahelper._u6e3u6e0u6e3u6e4;
import com.thegrizzlylabs.sardineandroid.impl._u6e1u6dfu6e2u6e2;

import dispatch.SelectDispatcher;

import listeners.KeyboardListeners;

import java.util.ArrayList;

import views.HolderViews;

import okhttp3._u6e4u6e0u6dfu6e7;
import okhttp3.internal.publicsuffix._u6e8u6e1u6e0u6e5;

import util.ClickBinder;
import util.ListSizes;

@UnstableApi
public class SearchKeyboardAdapter extends RecyclerView.Adapter<SearchKeyboardAdapter.MyViewHolder> implements View.OnClickListener{
    /**
     * Filled only in the constructor, and the list instance itself can never be replaced.
     */
    public final ArrayList<String> items = new ArrayList<>();

    /**
     * Starts at -1, which is below any valid adapter position.
     */
    public int selectedPosition = -1;
    public final LivePlayActivity activity;

    public SearchKeyboardAdapter(LivePlayActivity activity, ArrayList<String> data) {
        this.activity = activity;
        // A helper is applied to the list before the caller's data is added, so the constructor is
        // the only place the contents are set.
        _u6e7u6e5u6dfu6e8.ۦۤۧ۠(this.items);
        _u6e4u6e0u6dfu6e7.ۥۢۧۢ(this.items, data);
    }

    @NonNull
    @Override
    public final MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = _u6e3u6e0u6e3u6e4._۠ۡۢ۟(_u6e1u6dfu6e2u6e2.ۥۨۡ(_u6dfu6e0u6e5u6e8._ۣۧۥۨ(this)), R.layout.item_search_keyboard, parent, false);
        MyViewHolder holder = new MyViewHolder(root);
        // The text view is looked up once per holder here, so binding does not search the view
        // tree again.
        holder.textView = (TextView) _u6e0u6e4u6e5u6e5._ۣ۟۟ۨۤ(root, R.id.tvLetter);
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The position is boxed and passed with the item view. onClick later casts a value taken
        // from the clicked view to Integer, so both sides must agree on that type.
        _u6dfu6e6u6e5u6e1u6df._۟ۦۨۤۧ(HolderViews.itemView(holder), _u6dfu6e4u6e2u6e6u6e1._ۨۥۧۡ(position));
        String item = (String) _u6e0u6dfu6e3u6e3.ۦۤۨۨ(KeyboardItems.of(this), position);
        _u6e8u6e1u6e0u6e5._۟ۧۢۡۨ(getTextView(holder), item);
        // The adapter itself is the listener for every cell, so one onClick serves all keys.
        ClickBinder.bind(HolderViews.itemView(holder), this);
    }

    public static TextView getTextView(Object receiver) {
    MyViewHolder holder = (MyViewHolder) receiver;

        // A positive check makes this return null, which is then passed as the target of the text
        // update in onBindViewHolder.
        if (_u6dfu6e0u6e7u6e4u6e5.ۥۢ۠ۡ() > 0) {
            return null;
        } else {
            return holder.textView;
        }
    }

    @Override
    public final int getItemCount() {
        ArrayList<String> list = (ArrayList<String>) KeyboardItems.of(this);
        // A null list counts as zero items, so RecyclerView draws nothing instead of failing.
        return list == null ? 0 : ListSizes.sizeOf(list);
    }

    @Override
    public final long getItemId(int position) {
        // The id equals the position, so ids stay stable only while the list does not change.
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface setOnSelectListener {
        void onSelect(int position);
    }

    /**
     * Public and settable at any time, and onClick dispatches through KeyboardListeners.of(this).
     */
    public setOnSelectListener listener;
    public void setOnSelectListener(setOnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
       // The Integer cast fails if the clicked view yields a value of another type.
       int position= _u6e2u6e5u6e5u6e5._۟۟۟ۢ۟((Integer) _u6dfu6e2u6e1u6e1u6e8._۟ۥۣۣ۟(v));
       SelectDispatcher.notifySelected(KeyboardListeners.of(this),position);
    }
}
