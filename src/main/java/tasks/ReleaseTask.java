package tasks;

import app.live2.ChannelPopup;
import app.mpegts.MulticastLockHolder;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * Delayed release of the Wi-Fi multicast lock once no pump holds a count on it (kind 28); after
 * player settings are saved, redraws the open settings popup (kind 29).
 */
public final class ReleaseTask implements Runnable {
    public final int kind;

    public ReleaseTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 29) {
            // The call site does not tell the step; redrawing the settings popup shows the saved values.
            ChannelPopup popup = LivePlayActivity.channelPopup;
            if (popup != null) {
                popup.refresh();
            }
            return;
        }
        if (kind != 28) {
            return;
        }
        synchronized (MulticastLockHolder.lock) {
            if (MulticastLockHolder.lockCount > 0 || MulticastLockHolder.multicastLock == null) {
                return;
            }
            try {
                if (MulticastLockHolder.multicastLock.isHeld()) {
                    MulticastLockHolder.multicastLock.release();
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
