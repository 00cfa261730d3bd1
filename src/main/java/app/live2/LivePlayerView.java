package app.live2;

import android.widget.FrameLayout;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import app.livetv.LiveItem;

/**
 * Player area of the portrait screen. Its controls show over the video and hide again by
 * themselves five seconds after the last touch; it also keeps the playing line and speed for the
 * status row.
 */
public class LivePlayerView extends FrameLayout {
    public final LivePlayActivity activity;
    public LiveItem currentItem;
    public float speed = 1.0f;
    public boolean showing;
    public final Runnable hideTask = () -> hide(true);

    public LivePlayerView(LivePlayActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public static String formatSpeed(float speed) {
        return LiveControlPanel.formatSpeed(speed);
    }

    public boolean isShowing() {
        return showing;
    }

    /** Hides the controls and cancels a pending auto-hide. */
    public void hide(boolean animate) {
        removeCallbacks(hideTask);
        showing = false;
    }

    /** Restarts the auto-hide countdown while the controls are shown. */
    public void resetHideTimer() {
        removeCallbacks(hideTask);
        if (showing) {
            postDelayed(hideTask, 5000);
        }
    }
}
