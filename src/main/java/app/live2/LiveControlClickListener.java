/*
 * Handles taps on the live player's control buttons, with an action code fixed at construction
 * choosing the operation on LiveChannelPanel or on the static LivePlayActivity.controlPanel. Codes
 * 2 to 5 cycle the multi-video choice, switch source, cycle the scale mode and step the playback
 * speed. They do nothing while the panel is locked and refresh the info text only when the control
 * panel exists. Code 0 and any unknown code leave fullscreen, 1 enters it, 6 confirms the password
 * and 7 shows the keyboard.
 */
package app.live2;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.c_2;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import app.nodejs.AppSettings;

public final class LiveControlClickListener implements View.OnClickListener {
    public final int action;
    public final LiveChannelPanel controller;

    public LiveControlClickListener(LiveChannelPanel channelPanel, int action) {
        this.action = action;
        this.controller = channelPanel;

    }

    @Override
    public final void onClick(View view) {

        switch (action) {
            case 0:
                controller.exitFullscreen();
                return;
            case 1:

                LiveChannelPanel.refreshPlayer();
                controller.enterFullscreen();

                return;
            case 2:
                if (controller.isLocked()) {
                    return;
                }


                LiveControlPanel settings = LivePlayActivity.controlPanel;
                if (settings != null) {
                    if (LivePlayActivity.channelPopup != null) {
                        // The starting index is c_2.c, replaced by the player's getMultiVideoPL
                        // value when the player is ready and reports a non-negative one. Anything
                        // outside 0..7 falls back to c_2.b.
                        int currentIndex = c_2.c;

                        LivePlayActivity activity = settings.activity;

                        if (activity.isPlayerReady() && activity.getPlayer() != null) {
                            int playerType = activity.getPlayer().getMultiVideoPL();
                            if (playerType >= 0)
                                currentIndex = playerType;
                        }

                        if (currentIndex < 0 || currentIndex > 7) {
                            currentIndex = c_2.b;
                        }

                        // Steps through the eight choices and wraps: 3 becomes 4, and 7 becomes 0.
                        currentIndex = (currentIndex + 1) % 8;
                        LivePlayActivity.channelPopup.selectMultiVideo(currentIndex);



                        // The decoder label is refreshed from c_2.D() after the new choice has
                        // been passed to the popup.
                        TextView decoderView = settings.decoderText;
                        if (decoderView != null)
                            decoderView.setText(c_2.D());
                    }
                    controller.updateInfoText();
                }
                return;
            case 3:
                if (controller.isLocked()) {
                    return;
                }
                settings = LivePlayActivity.controlPanel;
                if (settings != null) {
                    LivePlayActivity activity = settings.activity;
                    activity.switchSource();
                    // After switching, the line shown is taken from sourceState when it exists;
                    // otherwise currentLine keeps its old value.
                    settings.currentLine = LivePlayActivity.sourceState != null ? LivePlayActivity.sourceState.currentSource : settings.currentLine;
                    controller.updateInfoText();
                }
                return;
            case 4:
                if (controller.isLocked()) {
                    return;
                }
                settings = LivePlayActivity.controlPanel;
                if (settings != null) {
                    ChannelPopup selector = LivePlayActivity.channelPopup;
                    if (selector != null) {

                        LivePlayActivity activity = settings.activity;

                        // A negative mode counts as 0, and the mode cycles through 0..6: -1
                        // becomes 1, and 6 becomes 0. The new value is then stored on the
                        // activity, the popup and c_2.e_3.
                        int currentMode = activity.aspectMode < 0 ? 0 : activity.aspectMode;
                        currentMode = (currentMode + 1) % 7;

                        activity.aspectMode = currentMode;
                        selector.setScaleMode(currentMode);
                        c_2.e_3 = currentMode;
                        TextView scaleView = settings.aspectText;
                        if (scaleView != null)
                            scaleView.setText(c_2.C());
                    }
                    controller.updateInfoText();
                }
                return;
            case 5:
                if (controller.isLocked())
                    return;
                settings = LivePlayActivity.controlPanel;
                if (settings == null) {
                    return;
                }
                // Speed climbs in three bands, each with its own step: below 1.0, below
                // mediumSpeedLimit and below maxSpeedLimit. At or past maxSpeedLimit, the next tap
                // wraps back to defaultSpeed. Each band is tested on the speed before the step, so
                // one step can carry the speed past a limit.
                if (settings.playbackSpeed < 1.0f) {
                    settings.playbackSpeed += AppSettings.get().lowSpeedStep;
                } else if (settings.playbackSpeed < AppSettings.get().mediumSpeedLimit) {
                    settings.playbackSpeed += AppSettings.get().mediumSpeedStep;
                } else if (settings.playbackSpeed < AppSettings.get().maxSpeedLimit) {
                    settings.playbackSpeed += AppSettings.get().highSpeedStep;
                } else {
                    settings.playbackSpeed = AppSettings.get().defaultSpeed;
                }

                LivePlayActivity activity = settings.activity;


                if (activity.getPlayer() != null) {
                    activity.getPlayer().setSpeed(settings.playbackSpeed);
                }

                TextView speedLabel = settings.speedText;
                if (speedLabel != null) {
                    speedLabel.setText(LiveControlPanel.formatSpeed(settings.playbackSpeed));
                }

                // The new speed is sent under GET_VIDEO_SPEED only when sourceState exists; the
                // player and label are updated either way.
                String speedAction = LivePlayActivity.sourceState != null ? "GET_VIDEO_SPEED" : null;

                if (speedAction != null) {
                    AppSettings.get().sendValue(settings.playbackSpeed, speedAction);
                }
                controller.updateInfoText();
                return;
            case 6:
                controller.confirmPassword();
                return;
            case 7:
                controller.showKeyboard();
                return;
            default:
                controller.exitFullscreen();
        }
    }
}
