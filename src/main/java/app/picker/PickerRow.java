package app.picker;

import androidx.leanback.widget.A_2;

public final class PickerRow extends A_2
{
    /**
     * Set once at construction and never reassigned.
     */
    public final PickerState presenter;

    public PickerRow(PickerState presenter)
    {
        this.presenter = presenter;
    }
}
