/*
 * Runnable posted against a LivePlayHost. Kind 0 dismisses the host. Any other kind resets its
 * text lines, selects the option matching the current setting, then refreshes it.
 */
package app.live2;

import app.nodejs.AppSettings;

public final class ChannelDialogTask implements Runnable {
    public final int taskKind;
    public final LivePlayHost owner;

    public ChannelDialogTask(LivePlayHost owner, int taskKind) {
        this.taskKind = taskKind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (taskKind) {
            case 0:
                owner.dismiss();
                break;
            default: {
                LivePlayHost dlg = owner;
                // Panel mode 3 keeps the current texts, and every other mode blanks both lines.
                if (dlg.host.panelMode != 3) {
                    dlg.primaryText.setText("");
                    dlg.secondaryText.setText("");
                }
                // Falls back to index 0 when the list is null or empty, or lacks the current
                // option. For example, options [A, B, C] with current C select index 2.
                int targetIndex = 0;
                java.util.ArrayList<String> names = dlg.options;
                if (names != null && !names.isEmpty()) {
                    AppSettings.getInstance();
                    String current = AppSettings.getCurrentOption();
                    int idx = names.indexOf(current);
                    if (idx >= 0) targetIndex = idx;
                }
                // Selection is applied even when nothing matched, and the refresh always follows
                // it.
                LiveViewUtils.selectItem(dlg.optionView, targetIndex);
                LiveViewUtils.refresh(dlg);
                break;
            }
        }
    }
}
