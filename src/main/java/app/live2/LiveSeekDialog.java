/*
 * Shows a slider dialog for the live player whose seek bar is clamped to -6..+6, reporting live
 * value changes to changeListener and a finished event to stopListener. Values change either
 * through the seek bar's own callbacks or through the D-pad via onKey, which is attached to both
 * the container and the seek bar. Holding left or right grows a running step in keyOffset, and
 * releasing the key resets it, shrinks the thumb and fires stopListener. Closing through dismiss
 * also fires stopListener unless suppressDismissCallback was set just before.
 */
package app.live2;

import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.ui.widget.SeekBarCallback;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.SmoothSeekBar;
import com.github.tvbox.osc.ui.dialog.BaseDialog;

/**
 * 直播：滑动条选择弹窗
 * - 进度条：-6...+6
 */
public final class LiveSeekDialog extends BaseDialog implements SeekBarCallback, View.OnKeyListener {

    /**
     * When true, the next dismiss skips stopListener; dismiss clears it again, so it suppresses
     * only one dismissal.
     */
    public boolean suppressDismissCallback = false;
    public final OptionListener changeListener;
    public final OptionListener stopListener;
    public final SmoothSeekBar seekBar;
    public final TextView valueLabel;
    /**
     * keyAdjusting is set by a left/right press and gates the key-up branch in onKey; keyOffset is
     * the step accumulated over the current press.
     */
    public boolean keyAdjusting = false;
    public int keyOffset = 0;

    public LiveSeekDialog(LivePlayActivity context, String title, int initValue, OptionListener changeListener, OptionListener stopListener) {
        super(context, R.style.panel_dialog);
        setCanceledOnTouchOutside(true);
        this.changeListener = changeListener;
        this.stopListener = stopListener;

        setContentView(R.layout.panel_opt_slider_2);

        TextView titleLabel = findViewById(R.id.opt_title);
        valueLabel = findViewById(R.id.opt_value);
        seekBar = findViewById(R.id.opt_slider);

        if (titleLabel != null) titleLabel.setText(title);

        View dialogContainer = findViewById(R.id.opt_dialog_container);
        if (dialogContainer != null) {
            dialogContainer.setFocusable(true);
            dialogContainer.setOnKeyListener(this);
            // Focus goes to the container so D-pad events reach onKey as soon as the dialog opens.
            dialogContainer.requestFocus();
        }

        if (seekBar != null) {
            seekBar.setMin(-6);
            seekBar.setMax(6);
            // The initial value is clamped to the bar's range, e.g. initValue 9 shows as 6 and -10
            // as -6.
            seekBar.setProgress(Math.max(-6, Math.min(6, initValue)));

            // tickScale 取屏幕密度，密度无效时回退为 1
            final Resources res = seekBar.getResources();
            final float density = res.getDisplayMetrics().density;
            final float fixedTickScale = (density > 0) ? density : 1.0f;
            seekBar.tickScale = fixedTickScale;

            seekBar.setShowTicks(true);
            seekBar.setShowTickLabels(true);
            seekBar.setProgressColor(context.getThemeColor());
            // 滑块背景始终显示
            seekBar.setThumbBackgroundVisible(true);
            seekBar.setOnSeekChangeListener(this);
            // The seek bar gets the same key listener, so D-pad keys are handled whether the
            // container or the bar holds focus.
            seekBar.setOnKeyListener(this);
        }

        if (valueLabel != null) {
            // 当前值由刻度显示
            valueLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        if (!suppressDismissCallback) {
            if (stopListener != null) {
                stopListener.onFinished();
            }
        }
        // The flag is cleared before the real dismiss so a later dismissal reports to stopListener
        // again.
        suppressDismissCallback = false;
        super.dismiss();
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onSeekBarBound(SmoothSeekBar seekBar) {
        // Binding of the seek bar is treated as an end of interaction and reported like a finished
        // adjustment.
        if (stopListener != null) {
            stopListener.onFinished();
        }
    }

    @Override
    public void onSeekBarChanged(androidx.appcompat.widget.a_2 event) {
        if (valueLabel != null) {
            valueLabel.setText(String.valueOf(event.a));
        }
        if (changeListener != null) {
            // The event's fields are forwarded unchanged as the listener's two arguments.
            changeListener.onValueChanged(event.a, event.b);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back, center and enter all close the dialog; dismiss then reports to stopListener
            // unless suppressed.
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                dismiss();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                keyAdjusting = true;
                // 按住方向键时步长逐次累加
                keyOffset += keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : -1;

                if (seekBar != null) {
                    // Repeated ACTION_DOWN events while a key is held make the step grow: starting
                    // at progress 0 with right held, offsets 1, 2, 3 move to 1, 3, 6, and offset 4
                    // would give 10, clamped to 6.
                    int targetProgress = seekBar.getProgress() + keyOffset;
                    int value = Math.max(seekBar.getMin(), Math.min(seekBar.getMax(), targetProgress));
                    seekBar.setProgress(value);
                    seekBar.setThumbEnlarged(true);

                    if (valueLabel != null) {
                        valueLabel.setText(String.valueOf(value));
                    }
                    if (changeListener != null) {
                        // Key-driven changes always pass true as the second argument.
                        changeListener.onValueChanged(value, true);
                    }
                }
                return true;
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP && keyAdjusting) { // keyUp
            // 只有按过方向键调整后才触发回调
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                keyAdjusting = false;
                // Resetting here makes the next press start again with a step of 1.
                keyOffset = 0;

                if (seekBar != null) {
                    // 恢复 thumb
                    seekBar.setThumbEnlarged(false);
                }

                if (stopListener != null) {
                    stopListener.onFinished();
                }
                return true;
            }
        }
        // Returning false lets the dialog's default key handling run for every key not handled
        // above.
        return false;
    }
}
