/*
 * Scroll-state callback for FocusHandler lists. Each call restarts the auto-hide timer whatever
 * the mode. In mode 4, a state argument of 0 also syncs the focus position.
 */
package app.live2;

import androidx.recyclerview.widget.O_2;

/** 播放滚动监听器 */
public final class PlayerScrollListener extends O_2 {
    public final int mode;
    public final FocusHandler player;

    public PlayerScrollListener(FocusHandler player, int mode) {
        super();
        this.mode = mode;
        this.player = player;
    }

    @Override
    public final void a(int state) {
        switch (mode) {
            case 0:
                this.player.restartAutoHide();
                return;
            case 1:
                this.player.restartAutoHide();
                return;
            case 2:
                this.player.restartAutoHide();
                return;
            case 3:
                this.player.restartAutoHide();
                return;
            case 4:
                FocusHandler focus = this.player;
                focus.restartAutoHide();
                // Only a state value of 0 triggers syncFocusPosition, and only in mode 4.
                if (state == 0) {
                    focus.syncFocusPosition();
                    return;
                }
                return;
            default:
                this.player.restartAutoHide();
        }
    }
}
