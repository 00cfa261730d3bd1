package app.live2;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A list panel of the settings popup: the main menu list or an opened sub-menu. Its list widths
 * come from the width settings each time it is laid out.
 */
public class PopupListPanel extends LinearLayout {
    public PopupListPanel(Context context) {
        super(context);
    }

    /** Lays the panel out again after a width setting changed. */
    public void refreshWidths() {
        requestLayout();
    }
}
