/*
 * Scroll callback for a ChannelPopup list. Every mode and every state value calls the owner's
 * refresh, so neither argument changes what it does.
 */
package app.live2;

import androidx.recyclerview.widget.O_2;

/** 刷新滚动监听器 */
public final class RefreshScrollListener extends O_2 {
    public final int mode;
    public final ChannelPopup owner;

    public RefreshScrollListener(ChannelPopup owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void a(int state) {
        switch (mode) {
            case 0:
                this.owner.refresh();
                return;
            case 1:
                this.owner.refresh();
                return;
            default:
                this.owner.refresh();
        }
    }
}
