/*
 * Resets the playback speed on a long press through the control panel and refreshes the info text.
 * It returns true on every path, locked or not, so the long press is consumed and no click follows
 * it.
 */
package app.live2;

import android.view.View;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

public final class LiveControlLongClickListener implements View.OnLongClickListener {
    public final LiveChannelPanel controller;

    public LiveControlLongClickListener(LiveChannelPanel channelPanel) {
        this.controller = channelPanel;

    }

    @Override
    public final boolean onLongClick(View view) {
        if (controller.isLocked()) {

            return true;
        }


        LiveControlPanel settings = LivePlayActivity.controlPanel;
        if (settings == null) {



            return true;
        }


        settings.resetSpeed();

        controller.updateInfoText();

        return true;
    }


}
