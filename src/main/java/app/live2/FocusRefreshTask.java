/*
 * Deferred runnable that acts on a RunModeDialog in one of two ways, chosen by mode. Mode 0 sets
 * selectedOnly to whether any of the three mode buttons now holds focus, then restyles. Any other
 * mode ends the highlightFocus state: it makes all three buttons focusable again, rebuilds
 * next-focus links, lets the list's rows take focus and restyles.
 */
package app.live2;

import android.view.View;
import android.view.ViewGroup;

public final class FocusRefreshTask implements Runnable {

    public final int mode;
    public final RunModeDialog owner;

    public FocusRefreshTask(RunModeDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {

            case 0:
                View defButton = owner.defaultModeButton;
                // The chain stops at the first focused button. A null button counts as not
                // focused, so with all three null, selectedOnly becomes false.
                boolean highlight = defButton != null && defButton.hasFocus();
                if (!highlight) {
                    View autoButton = owner.autoModeButton;
                    highlight = autoButton != null && autoButton.hasFocus();
                    if (!highlight) {
                        View manualButton = owner.manualModeButton;
                        highlight = manualButton != null && manualButton.hasFocus();
                    }
                }
                owner.selectedOnly = highlight;
                owner.refreshButtonStyles();
                return;

            default:
                RunModeDialog owner = this.owner;
                // Cleared first so that FocusChangeListener and PageSelectListener stop taking
                // their highlightFocus early return from here on.
                owner.highlightFocus = false;
                if (owner.defaultModeButton != null) {
                    owner.defaultModeButton.setFocusable(true);
                    owner.defaultModeButton.setFocusableInTouchMode(true);
                }
                if (owner.autoModeButton != null) {
                    owner.autoModeButton.setFocusable(true);
                    owner.autoModeButton.setFocusableInTouchMode(true);
                }
                if (owner.manualModeButton != null) {
                    owner.manualModeButton.setFocusable(true);
                    owner.manualModeButton.setFocusableInTouchMode(true);
                }
                owner.updateNextFocus();
                if (owner.recyclerView != null) {
                    // FOCUS_AFTER_DESCENDANTS lets the list's child rows take focus before the
                    // recycler itself.
                    owner.recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                }
                // Restyling comes last, so the styles reflect the cleared flag and the new
                // focusability.
                owner.refreshButtonStyles();
        }
    }
}
