/*
 * Selection listener that only stores the Picker it was built for. It overrides none of the
 * listener's callbacks.
 */
package app.picker;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.picker.Picker;

public final class PickerRow extends OnChildViewHolderSelectedListener
{
    public final Picker presenter;

    public PickerRow(Picker presenter)
    {
        this.presenter = presenter;
    }
}
