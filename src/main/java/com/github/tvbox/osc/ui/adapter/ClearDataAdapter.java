/*
 * Shows each string of a list as one text row and reports taps through ItemClickListener.
 * getItemCount and onBindViewHolder both read the list from _u6dfu6e0u6e1.ۥۧۧۢ(this). Every holder
 * made by onCreateViewHolder is a MyViewHolder whose textView is set once at creation.
 */
package com.github.tvbox.osc.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.core.parser._u6e0u6e4u6e5u6e5;
import androidx.core.text.util._u6dfu6e0u6e1;
import androidx.media3.common.util.UnstableApi;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.gsoft.mitv._u6e8u6e1u6e4u6df;
import com.tencent.smtt.utils.ahelper._u6e0u6dfu6e3u6e3;
import com.tencent.smtt.utils.ahelper._u6e3u6e0u6e3u6e4;
import com.thegrizzlylabs.sardineandroid.impl._u6e1u6dfu6e2u6e2;

import holders.HolderAccess;

import java.util.ArrayList;

import okhttp3.internal.publicsuffix._u6e8u6e1u6e0u6e5;

import support.ListSupport;
import support.ViewSupport;

import views.ViewAccess;

@UnstableApi
public class ClearDataAdapter extends RecyclerView.Adapter {
    public LivePlayActivity activity;
    public ArrayList items;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public final int getItemCount() {
        // A null list gives a count of zero, so no rows are bound.
        int number1 = 0;
        ArrayList toDims = _u6dfu6e0u6e1.ۥۧۧۢ(this);
        if (toDims != null) {
            number1 = ListSupport.size(toDims);
        }
        return number1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int toValue) {
        // The cast holds because onCreateViewHolder only ever returns MyViewHolder.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        String table2 = (String) _u6e0u6dfu6e3u6e3.ۦۤۨۨ(_u6dfu6e0u6e1.ۥۧۧۢ(this), toValue);
        _u6e8u6e1u6e0u6e5._۟ۧۢۡۨ(getTextView(myViewHolder), table2);
        // The listener gets the adapter, this row's position and 0, so each row reports its own
        // index.
        ViewSupport.setOnClickListener(HolderAccess.getItemView(myViewHolder), new ItemClickListener(this, toValue, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup dimension, int start) {
        View view = _u6e3u6e0u6e3u6e4._۠ۡۢ۟(_u6e1u6dfu6e2u6e2.ۥۨۡ(ViewAccess.getContext(dimension)),
                2131624026, dimension, false);
        MyViewHolder holder = new MyViewHolder(view);
        // Kept on the holder so binding reaches the text view through getTextView.
        holder.textView = (TextView) _u6e0u6e4u6e5u6e5._ۣ۟۟ۨۤ(view, 2131428090);
        return holder;
    }

    @Override
    public final long getItemId(int toValue) {
        // A row's id is its position widened to long; for example, position 3 gives 3L.
        long value = (long) toValue;
        return value;
    }

    public static TextView getTextView(Object obj) {
        // Returns null while the check is positive. Otherwise the argument must be a MyViewHolder,
        // or the cast throws ClassCastException.
        if (_u6e8u6e1u6e4u6df._ۢ۟ۧۢ() > 0) {
            return null;
        } else {
            return ((MyViewHolder) obj).textView;
        }
    }
}
