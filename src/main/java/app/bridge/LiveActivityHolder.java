package app.bridge;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/** Finds the live activity that is currently open, if any. */
public final class LiveActivityHolder {

    public static LivePlayActivity current() {
        LivePlayActivity activity = LiveChannelHelper.findLivePlayActivity();
        return activity != null && !activity.isFinishing() ? activity : null;
    }
}
