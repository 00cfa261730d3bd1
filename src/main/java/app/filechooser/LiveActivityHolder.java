package app.filechooser;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * Holds the live activity that a posted refresh acts on.
 */
public final class LiveActivityHolder {
    public final LivePlayActivity activity;

    public LiveActivityHolder(LivePlayActivity activity) {
        this.activity = activity;
    }
}
