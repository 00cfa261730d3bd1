/*
 * View holder that pairs an item view with its label TextView. The label can be the item view
 * itself, or null when the lookup found nothing.
 */
package app.picker;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PickerViewHolder extends RecyclerView.ViewHolder
{
    public final TextView label;

    public PickerViewHolder(View itemView, TextView label)
    {
        super(itemView);
        this.label = label;
    }
}
