/*
 * Row holder with one MarqueeTextView field, which the constructor leaves null for the creating
 * code to assign.
 */
package app.live;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.tv.CustomView.MarqueeTextView;

/**
 * 滚动文本项 ViewHolder
 */
public final class MarqueeViewHolder extends RecyclerView.ViewHolder {
    public MarqueeTextView marqueeText;

    public MarqueeViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
