package androidx.leanback.widget.picker;

import android.view.View;

import androidx.leanback.widget.VerticalGridView;

/**
 * Reaches Picker's package-private column views and item alpha step.
 */
public final class PickerAccess {

    private PickerAccess() {
    }

    public static VerticalGridView columnView(Picker picker, int column) {
        return picker.mColumnViews.get(column);
    }

    /** Sets (or animates) the alpha of one item view of a column for its selected state. */
    public static void setOrAnimateAlpha(Picker picker, View view, boolean selected, int column, boolean animate) {
        picker.setOrAnimateAlpha(view, selected, column, animate);
    }
}
