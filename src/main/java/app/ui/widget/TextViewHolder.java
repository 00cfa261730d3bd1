package app.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.b0_2;

/**
 * Holds one row's label view for SelectAdapter.
 */
public final class TextViewHolder extends b0_2 {
    /**
     * Set by SelectAdapter after construction; null until onCreateViewHolder assigns it.
     */
    public TextView textView;

    public TextViewHolder(View itemView) {
        super(itemView);
    }
}
