/*
 * Callback reporting which position a custom recycler view has selected.
 */
package app.ui.widget;

import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

public interface OnPositionSelectListener {
    void onPositionSelected(CustomRecyclerView crv, int pos);
}
