/*
 * Runnable for one deferred FocusHandler action chosen by mode. It reads FocusHandler's static
 * indices when it runs, not when it is built. The modes dismiss the popup and refresh the player,
 * focus the current group row, move to the current group and channel, hide the action row, or
 * select the current channel when settings are not locked. The default mode polls every 100 ms
 * while focusArea is 1. Otherwise it dispatches on focusArea to a line-channel selection or the
 * shortcut menu.
 */
package app.live2;

import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import app.nodejs.AppSettings;

/** 播放任务实现 */
public final class PlayerTask implements Runnable {
    public final int mode;
    public final FocusHandler player;

    public PlayerTask(FocusHandler player, int mode) {
        this.mode = mode;
        this.player = player;
    }

    @Override
    public final void run() {
        FocusHandler focus;
        PopupWindow popup;
        switch (mode) {
            case 0:
                focus = this.player;
                popup = focus.popup;
                if (popup != null && popup.isShowing()) {
                    focus.popup.dismiss();
                }
                LivePlayActivity activity = focus.activity;
                if (activity != null) {
                    activity.refreshPlayer();
                    return;
                }
                return;
            case 1:
                int row = FocusHandler.groupIndex;
                FocusHandler.focusRow(this.player, row);
                return;
            case 2:
                focus = this.player;
                int group = FocusHandler.groupIndex;
                int channel = FocusHandler.channelIndex;
                focus.moveTo(group, channel);
                return;
            case 3:
                focus = this.player;
                View actionRow = focus.actionRow;
                // The row is hidden only when it is currently visible.
                if (actionRow.getVisibility() == View.VISIBLE) {
                    actionRow = focus.actionRow;
                    actionRow.setVisibility(View.GONE);
                }
                return;
            case 4:
                focus = this.player;
                AppSettings settings = AppSettings.getInstance();
                // Channel selection is skipped entirely while AppSettings reports a lock.
                if (!settings.isLocked()) {
                    group = FocusHandler.groupIndex;
                    channel = FocusHandler.channelIndex;
                    int index = FocusHandler.focusIndex;
                    focus.selectChannel(group, channel, index);
                    return;
                }
                return;
            default:
                if (FocusHandler.focusArea == 1) {
                    FocusHandler handler = this.player;
                    // Each pass adds 100 to lastTimestamp. Starting from 0, the ninth pass reaches
                    // 900, which exceeds 800, so the position is refreshed, the task removed and
                    // the counter reset.
                    handler.lastTimestamp += 100;
                    if (handler.lastTimestamp > 800) {
                        handler.refreshPosition(FocusHandler.focusIndex);
                        Handler delay = handler.handler;
                        delay.removeCallbacks(this);
                        handler.lastTimestamp = 0;
                        handler.restartAutoHide();
                        return;
                    } else if (!handler.isCustomLayout) {
                        int index = FocusHandler.focusIndex;
                        FocusHandler.refreshState(handler, index);
                        handler.lastTimestamp = 0;
                        Handler delay = handler.handler;
                        delay.removeCallbacks(this);
                        return;
                    } else {
                        // With a custom layout, the task reposts itself every 100 ms until the
                        // counter passes 800 or focusArea stops being 1.
                        Handler delay = handler.handler;
                        delay.postDelayed(this, 100);
                        return;
                    }
                }
                focus = this.player;
                Handler callback = focus.handler;
                // Any pending copy of this task is removed. Then only focusArea 3 or 4 leads to an
                // action.
                callback.removeCallbacks(this);
                int area = FocusHandler.focusArea;
                if (area == 3) {
                    int line = FocusHandler.lineIndex;
                    int max = FocusHandler.maxRetries;
                    row = FocusHandler.groupIndex;
                    channel = FocusHandler.channelIndex;
                    int index = FocusHandler.focusIndex;
                    focus.selectLineChannel(max, line, row, channel, index);
                    return;
                } else if (area == 4) {
                    int position = FocusHandler.lastPosition;
                    focus.showShortcutMenu(position);
                    return;
                } else {
                    return;
                }
        }
    }
}
