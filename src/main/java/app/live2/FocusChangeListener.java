/*
 * Reacts to focus changes on a RunModeDialog's mode buttons. On gaining focus it either passes
 * focus on to the list, when highlightFocus is set, or clears the adapter's selected row, picks a
 * mode and applies it as the list filter. On losing focus it posts a FocusRefreshTask in mode 0,
 * which rechecks which button holds focus.
 */
package app.live2;

import android.view.View;

import app.live.AdapterRefreshTask;
import app.live.TrackAdapter;

public final class FocusChangeListener implements View.OnFocusChangeListener {

    public final RunModeDialog owner;
    public final int focusMode;

    public FocusChangeListener(RunModeDialog owner, int focusMode) {
        this.owner = owner;
        this.focusMode = focusMode;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        RunModeDialog owner = this.owner;
        if (hasFocus) {
            // While highlightFocus is set, the button only restyles and hands focus to the
            // recycler view, leaving selectedMode and the filter unchanged.
            if (owner.highlightFocus) {
                owner.refreshButtonStyles();
                View recycler = owner.recyclerView;
                if (recycler != null) {
                    recycler.requestFocus();
                }
                return;
            }

            owner.selectedOnly = true;
            TrackAdapter adapter = owner.adapter;
            if (adapter != null) {
                int index = adapter.selectedIndex;
                if (index >= 0) {
                    // The selection is cleared before the refresh is posted, so the posted task
                    // redraws the old row index without its highlight. Nothing is posted while
                    // scrollPending is set.
                    adapter.selectedIndex = -1;
                    if (!adapter.scrollPending) {
                        View view = adapter.recyclerView;
                        if (view != null) {
                            view.post(new AdapterRefreshTask(adapter, index, 0));
                        }
                    }
                }
            }

            int targetMode = this.focusMode;
            // Mode 0 maps to 2: focusMode 0 sets selectedMode 2 and filter type 2. Other values
            // pass through unchanged.
            if (targetMode == 0) {
                targetMode = 2;
            }

            owner.selectedMode = targetMode;
            owner.updateNextFocus();
            adapter = owner.adapter;
            if (adapter != null) {
                adapter.setFilterType(targetMode);
            }
            owner.refreshButtonStyles();
            return;
        }

        // Posted to the view's queue rather than checked now, so the check runs after the current
        // focus change has finished.
        v.post(new FocusRefreshTask(owner, 0));
    }
}
