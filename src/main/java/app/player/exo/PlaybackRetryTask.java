package app.player.exo;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * A live-activity task chosen by kind: 0 restarts the player after a player setting changed, 1 and
 * 3 replay the channel after its options or source changed, 2 reloads the channel lists after a
 * group was shown or hidden, 11 retries playback that has not started, 28 refreshes the push list,
 * any other kind hides the control panel.
 */
public final class PlaybackRetryTask implements Runnable {
    public final LivePlayActivity activity;
    public final int kind;

    public PlaybackRetryTask(LivePlayActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                activity.reloadPlayer();
                break;
            case 1:
            case 3:
                activity.reloadChannel();
                break;
            case 2:
                activity.reloadChannels(true);
                break;
            case 11:
                if (activity.player != null && !activity.player.isPlaying()) {
                    activity.reload();
                }
                break;
            case 28:
                activity.refreshAddressList(0);
                break;
            default:
                activity.hideControlPanel();
                break;
        }
    }
}
