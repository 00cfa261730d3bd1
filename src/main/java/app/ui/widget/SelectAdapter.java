/*
 * Base adapter for a text list that marks one checked row with a tick and the selected color, and
 * one highlighted row with a focused background. Rows are bound from a list of strings, and clicks
 * are routed through a dispatcher built with the row position. The attached RecyclerView is
 * remembered so that refreshPosition can defer a row update while layout or scrolling is in
 * progress.
 */
package app.ui.widget;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.audio.decoder.DecoderUtil;
import app.live.ClickDispatcher;
import app.live.LiveChannelAdapter;
import app.live.OnSelectListener;
import app.tasks.ErrorCallback;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.ArrayList;

public abstract class SelectAdapter extends RecyclerView.Adapter {
    public ArrayList items;
    public int selectedPosition;
    public LivePlayActivity activity;
    public RecyclerView recyclerView;
    public OnSelectListener onSelectListener;
    public int lastPosition;

    public final void refreshPosition(int position) {
        // Negative positions are ignored.
        if (position < 0) {
            return;
        }
        ErrorCallback callback = new ErrorCallback(position, 17, this);
        RecyclerView rv = this.recyclerView;
        // Defer the update while the list is busy computing layout or scrolling
        if (rv != null && (rv.isComputingLayout() || rv.getScrollState() != 0)) {
            rv.post(callback);
        } else {
            // A direct run can still throw IllegalStateException; it is then retried by posting to
            // the list, and dropped when no list is attached.
            try {
                callback.run();
            } catch (IllegalStateException e) {
                if (rv != null) {
                    rv.post(callback);
                }
            }
        }
    }

    public void setOnSelectListener(OnSelectListener l) {
        onSelectListener = l;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }
    @Override
    public final long getItemId(int pos) {
        // Item ids are the positions themselves, so they change whenever rows shift.
        return pos;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextViewHolder vh = (TextViewHolder) holder;
        final String text = (String) items.get(position);
        // Assumes this adapter is a LiveChannelAdapter; its checkedPosition row gets a tick prefix
        // and the activity's selected color.
        if (((LiveChannelAdapter) this).checkedPosition == position) {
            String add = "\u221a ";
            vh.textView.setText(add + text);
            int color = activity.getSelectedColor();
            vh.textView.setTextColor(color);
        } else {
            vh.textView.setText(text);
            vh.textView.setTextColor(Color.WHITE);
        }


        // The highlighted row forces white text even when it is also the checked row, overriding
        // the selected color set above.
        if (selectedPosition == position) {
            vh.textView.setTextColor(Color.WHITE);
            vh.itemView.setBackground(LivePlayActivity.getFocusedBackground());
        } else {
            vh.itemView.setBackgroundResource(2131231210);
        }

        vh.itemView.setOnClickListener(new ClickDispatcher(position,6,this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = DecoderUtil.inflateView(parent, 2131624081, parent, false);

        TextViewHolder holder = new TextViewHolder(view);
        holder.textView = (TextView) view.findViewById(R.id.tv_name);
        return holder;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView rv) {
        super.onAttachedToRecyclerView(rv);
        recyclerView = rv;
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView rv) {
        super.onDetachedFromRecyclerView(rv);
        // Clears the reference only for the list being detached, so a late detach from an older
        // list keeps a newer one.
        if (recyclerView == rv) {
            recyclerView = null;
        }
    }
}
