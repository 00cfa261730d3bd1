/*
 * Runs in one of two modes picked by the constructor used: mode 0 hands the activity a new mode-1
 * task carrying the same flag and URL through scheduleLoad, and mode 1 passes the URL to applyUrl
 * only when the flag is true.
 */
package app.media4;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

public final class LivePlayTask implements Runnable {
    public final LivePlayActivity activity;
    public final int mode;
    public final boolean visible;

    public LivePlayTask(LivePlayActivity livePlayActivity, boolean z, String str) {
        this.mode = 0;
        this.activity = livePlayActivity;
        this.visible = z;
        this.url = str;
    }

    public LivePlayTask(boolean z, LivePlayActivity livePlayActivity, String str) {
        this.mode = 1;
        this.visible = z;
        this.activity = livePlayActivity;
        this.url = str;
    }

    public final String url;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                LivePlayActivity livePlayActivity = this.activity;
                // The argument order picks the mode-1 constructor, so the scheduled task applies
                // the URL rather than rescheduling itself.
                livePlayActivity.scheduleLoad(new LivePlayTask(this.visible, livePlayActivity, this.url));
                break;
            default:
                if (this.visible) {
                    this.activity.applyUrl(this.url);
                }
                break;
        }
    }
}
