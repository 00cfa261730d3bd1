/*
 * Row holder with one TextView field, left null by the constructor for the creating code to
 * assign.
 */
package app.live;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 文本项 ViewHolder
 */
public final class TextViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;

    public TextViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
