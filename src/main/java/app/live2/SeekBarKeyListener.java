/*
 * Lets a remote control drive a seek bar inside a dialog: left and right move the bar, and the
 * confirm keys close the dialog.
 */
package app.live2;

import android.view.KeyEvent;
import android.view.View;

import com.github.tvbox.osc.ui.tv.CustomView.SmoothSeekBar;
import android.app.Dialog;

/**
 * 方向键左右以 10 为步长调节进度条，确认、回车或返回键关闭对话框。
 */
public final class SeekBarKeyListener implements View.OnKeyListener {
    public final SmoothSeekBar seekBar;
    public final Dialog        dialog;

    public SeekBarKeyListener(SmoothSeekBar seekBar, Dialog dialog) {
        this.seekBar = seekBar;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key-down events are handled. Key-up is not consumed, so one press acts
        // once.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Each press moves the bar by 10 before SubtitleSettingsDialog.roundToStep adjusts the
            // value. For example, progress 35 with right becomes roundToStep(45).
            int dir = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 10 : -10;
            seekBar.setProgress(SubtitleSettingsDialog.roundToStep(seekBar.getProgress() + dir));
            return true;
        }
        // Back is consumed here as well, so it only dismisses the dialog.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            return true;
        }
        // All other keys are left to normal handling.
        return false;
    }
}
