/*
 * Three-hook callback for a seek bar being bound, changed and dismissed.
 */
package app.ui.widget;

import com.github.tvbox.osc.ui.tv.CustomView.SmoothSeekBar;

public interface SeekBarCallback {
    void onSeekBarBound(SmoothSeekBar seekBar);

    void onSeekBarChanged(androidx.appcompat.widget.a_2 seekBar);

    void onDismiss();
}
