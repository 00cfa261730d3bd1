/*
 * Driven by a ValueAnimator whose animated value is a Float fraction. On each frame it
 * interpolates the player view's height and top margin linearly between the start and target
 * values and reapplies the layout params. When enabled and a panel is given, it also passes the
 * panel a height derived from the same frame through setPlayerHeight.
 */
package app.filechooser;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import app.live2.LiveChannelPanel;

public final class PlayerResizeListener implements ValueAnimator.AnimatorUpdateListener {

    public final LivePlayActivity activity;

    public final int startHeight;

    public final int targetHeight;

    public final FrameLayout.LayoutParams layoutParams;

    public final int startTopMargin;

    public final int targetTopMargin;

    /**
     * When false, only the player view is resized and the panel is left untouched.
     */
    public final boolean enabled;

    public final LiveChannelPanel seekBarHost;

    public final int minBound;

    public final int maxBound;

    public PlayerResizeListener(LivePlayActivity activity, int startHeight, int targetHeight, FrameLayout.LayoutParams layoutParams, int startTopMargin, int targetTopMargin, boolean enabled, LiveChannelPanel seekBarHost, int minBound, int maxBound) {
        this.activity = activity;
        this.startHeight = startHeight;
        this.targetHeight = targetHeight;
        this.layoutParams = layoutParams;
        this.startTopMargin = startTopMargin;
        this.targetTopMargin = targetTopMargin;
        this.enabled = enabled;
        this.seekBarHost = seekBarHost;
        this.minBound = minBound;
        this.maxBound = maxBound;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();
        // Linear interpolation; for example, start 1080, target 600 and fraction 0.5 give
        // round(-480 * 0.5 + 1080) = 840.
        int intValue = Math.round((this.targetHeight - this.startHeight) * fraction + this.startHeight);
        this.layoutParams.height = intValue;
        this.layoutParams.topMargin = Math.round((this.targetTopMargin - this.startTopMargin) * fraction + this.startTopMargin);
        this.activity.playerView.setLayoutParams(this.layoutParams);
        if (enabled) {
            if (this.seekBarHost != null) {
                // The height freed so far, never negative; in that example 1080 - 840 = 240, and
                // it stays 0 while the view grows.
                int playerHeight = Math.max(0, this.startHeight - intValue);
                int common = this.minBound;
                int common2 = this.maxBound;
                // Shrinking: clamp the freed height into [maxBound, minBound]; growing: interpolate towards minBound
                int playerHeight2 = common >= common2 ? Math.min(common, Math.max(common2, playerHeight)) : Math.max(common, Math.round((common - common2) * fraction + common2));
                this.seekBarHost.setPlayerHeight(playerHeight2);
            }
        }
    }
}
