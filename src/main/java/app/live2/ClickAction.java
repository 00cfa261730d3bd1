/*
 * Click listener that opens the owner's theme color dialog for action 0 and its background color
 * dialog for any other action value.
 */
package app.live2;

import android.view.View;

public final class ClickAction implements View.OnClickListener {
    public final int action;
    public final LivePlaySettingsDialog owner;

    public ClickAction(LivePlaySettingsDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                this.owner.showThemeColorDialog();
                return;
            default:
                this.owner.showBackgroundColorDialog();
                return;
        }
    }
}
