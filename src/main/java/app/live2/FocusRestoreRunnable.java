/*
 * Posted work for LiveSubtitleDialog that releases a pressed view and then refreshes the dialog;
 * the constructor's argument order picks the behaviour, with (owner, position, view) setting mode
 * 1 and (owner, view, position) setting mode 0. Mode 0 updates the panels and then focuses an
 * input field chosen by position, while mode 1 restyles the tabs.
 */
package app.live2;

import android.view.View;

public final class FocusRestoreRunnable implements Runnable {
    public final LiveSubtitleDialog owner;
    public final View view;
    public final int position;
    public final int mode;

    public FocusRestoreRunnable(LiveSubtitleDialog owner, int position, View view) {
        this.mode = 1;
        this.owner = owner;
        this.position = position;
        this.view = view;
    }

    public FocusRestoreRunnable(LiveSubtitleDialog owner, View view, int position) {
        this.mode = 0;
        this.owner = owner;
        this.view = view;
        this.position = position;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                owner.getClass();
        View view = this.view;
        view.setPressed(false);
        // Focus is cleared only in touch mode, so a user moving with keys keeps focus on the view
        // until the next field takes it.
        if (view.isInTouchMode()) {
            view.clearFocus();
        }
        owner.updatePanels();
        View nextView = owner.modelBaseUrl;
        int i = this.position;
        // Position 1 goes to tencentSecretId, 2 to baiduAppId, 3 to mtranKey, and anything else to
        // modelBaseUrl.
        View nextView2 = i != 1 ? i != 2 ? i != 3 ? nextView : owner.mtranKey : owner.baiduAppId : owner.tencentSecretId;
        if (nextView2 != null) {
            nextView2.requestFocus();
        }
                return;
            }
            default: {
                owner.getClass();
        // Only positions 1 and 3 release the pressed view; for any other position the tabs are
        // restyled and the view is left as it is.
        if (this.position == 1 || this.position == 3) {
            View view = this.view;
            view.setPressed(false);
            if (view.isInTouchMode()) {
                view.clearFocus();
            }
        }
        owner.updateTabStyles();
            }
        }
    }
}
