package app.retry;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * Reloads the current channel when a play attempt yields no address.
 */
public final class ReloadTask implements Runnable {
    public final LivePlayActivity activity;

    public ReloadTask(LivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reload();
    }
}
