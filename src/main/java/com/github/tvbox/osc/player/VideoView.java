package com.github.tvbox.osc.player;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * A player window of the multi-window grid: the served VideoView plus the frame that marks the
 * chosen window and the release of its render view.
 */
public class VideoView extends xyz.doikki.videoplayer.player.VideoView {

    public VideoView(Context context) {
        super(context);
    }

    /** Shows or clears the frame, in the accent colour, that marks the chosen window. */
    public void focus(boolean focused) {
        setSelected(focused);
        if (focused) {
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke(4, LivePlayActivity.accentColor);
            setForeground(frame);
        } else {
            setForeground(null);
        }
    }

    /** Takes the render view out of the player container and frees it. */
    public void releaseRenderView() {
        if (mRenderView != null) {
            mPlayerContainer.removeView(mRenderView.getView());
            mRenderView.release();
            mRenderView = null;
        }
    }
}
