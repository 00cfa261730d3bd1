/*
 * Runnable holding three int arguments and a target object that performs one of three channel
 * actions, chosen by mode. Mode 0 stores group, channel and focus indexes in FocusHandler, selects
 * that channel on the target activity and refreshes the group list. Mode 1 selects on the current
 * activity, or posts target as a voice command when there is none. Any other mode refreshes
 * program selection on a LiveChannelPanel.
 */
package app.bridge;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import app.live2.LiveChannelPanel;
import app.live2.FocusHandler;

import app.voice.ChannelVoiceController;

public final class LivePlayRunnable implements Runnable {

    public final int mode;
    public final int arg1, arg2, arg3;
    public final Object target;

    public LivePlayRunnable(int arg1, int arg2, int arg3, int mode, Object target){
        this.mode=mode; this.arg1=arg1; this.arg2=arg2; this.arg3=arg3; this.target=target;
    }

    /**
     * Fixes mode at 2, so run() takes the default branch and calls refreshProgramSelection on the
     * panel.
     */
    public LivePlayRunnable(LiveChannelPanel lpp, int arg1, int arg2, int arg3){
        this.mode=2;
        this.target=lpp;
        this.arg1=arg1; this.arg2=arg2; this.arg3=arg3;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // In mode 0, target must be a LivePlayActivity. The indexes go into shared static
                // state before the selection runs.
                FocusHandler.groupIndex = arg1;
                FocusHandler.channelIndex = arg2;
                FocusHandler.focusIndex = arg3;
                ((LivePlayActivity) target).selectChannel(arg1, arg2, arg3, false, false);
                FocusHandler focusHandler = LivePlayActivity.focusHandler;
                if (focusHandler != null && focusHandler.groupAdapter != null) {
                    focusHandler.groupAdapter.refresh(false);
                }
                break;
            }
            case 1: {
                // In mode 1, target is cast to String, so it must hold the voice command text. The
                // three indexes are used only when an activity is present.
                LivePlayActivity activity = LiveActivityHolder.current();
                if (activity != null) {
                    activity.selectChannel(arg1, arg2, arg3, false, false);
                } else {
                    ChannelVoiceController.postVoiceCommand(App.instance, (String) target);
                }
                break;
            }
            default:
                ((LiveChannelPanel) target).refreshProgramSelection(arg1,arg2,arg3);
                break;
        }
    }

}
