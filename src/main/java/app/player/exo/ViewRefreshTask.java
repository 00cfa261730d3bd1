/*
 * Runnable that calls layoutWindows on a MultiVideoView. Every mode makes the same call, so the
 * mode value does not change what it does. Posting it to a view or handler delays the relayout
 * until that queue runs it.
 */
package app.player.exo;

import com.github.tvbox.osc.player.MultiVideoView;

public final class ViewRefreshTask implements Runnable {
    public final MultiVideoView view;
    public final int mode;

    public ViewRefreshTask(MultiVideoView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        MultiVideoView v = view;
        switch (mode) {
            case 0:
                v.layoutWindows();
                return;
            case 1:
                v.layoutWindows();
                return;
            case 2:
                v.layoutWindows();
                return;
            case 3:
                v.layoutWindows();
                return;
            case 4:
                v.layoutWindows();
                return;
            case 5:
                v.layoutWindows();
                return;
            case 6:
                v.layoutWindows();
                return;
            default:
                v.layoutWindows();
                return;
        }
    }
}
