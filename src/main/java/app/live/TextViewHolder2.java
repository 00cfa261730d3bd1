/*
 * Holder exposing one TextView field; its constructor does not set textView, so whoever creates it
 * must assign the field.
 */
package app.live;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder2 extends RecyclerView.ViewHolder {
    public TextView textView;


    public TextViewHolder2(@NonNull View itemView) {
        super(itemView);
    }
}
