/*
 * RecyclerView adapter that shows one column of a leanback Picker, with one item per value from
 * the column's minimum to its maximum. Each item is labelled from the column's static labels, or
 * from its label format when there are none. Item alpha follows the column's selected position,
 * and focusability follows whether the picker is activated. The column object is fetched once in
 * the constructor and kept for the adapter's lifetime.
 */
package app.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.picker.Picker;
import androidx.leanback.widget.picker.PickerAccess;
import androidx.leanback.widget.picker.PickerColumn;
import androidx.recyclerview.widget.RecyclerView;

public final class PickerGridAdapter extends RecyclerView.Adapter
{
    public final   PickerColumn      page;
    public final   int               layoutId;
    public final   int               textId;
    public final   int               pageIndex;
    public final   Picker            owner;

    public PickerGridAdapter(Picker owner, int layoutId, int textId, int pageIndex)
    {
        this.owner     = owner;
        this.layoutId  = layoutId;
        this.pageIndex = pageIndex;
        this.textId    = textId;
        this.page      = owner.getColumnAt(pageIndex);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View inflated = LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false);
        // A textId of 0 means the inflated root must itself be the TextView. Otherwise the label
        // is looked up inside the root and may be null.
        TextView textView = this.textId != 0 ? (TextView) inflated.findViewById(this.textId) : (TextView) inflated;

        return new PickerViewHolder(inflated, textView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder0, int position)
    {
        PickerViewHolder holder = (PickerViewHolder) holder0;

        if (holder.label != null && this.page != null)
        {
            // Position 0 maps to the column's minimum value, and static labels are indexed by that
            // value, not by position. Example: with minimum 1, position 0 shows label 1, or the
            // format applied to 1.
            int value = position + this.page.getMinValue();
            CharSequence[] valuesArray = page.getStaticLabels();
            holder.label.setText(valuesArray == null ? String.format(page.getLabelFormat(), value) : valuesArray[value]);
        }

        // Passes whether this position is the selected one in the picker's view for this column.
        PickerAccess.setOrAnimateAlpha(owner, holder.itemView, PickerAccess.columnView(owner, pageIndex).getSelectedPosition() == position, pageIndex, false);
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder)
    {
        ((PickerViewHolder) holder).itemView.setFocusable(owner.isActivated());
    }

    @Override
    public final int getItemCount()
    {
        // The range is inclusive, so a column from 0 to 59 has 60 items. A missing column has
        // none.
        return this.page == null ? 0 : this.page.getMaxValue() - this.page.getMinValue() + 1;
    }
}
