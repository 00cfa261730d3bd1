/*
 * Click listener for one cell of the FCC dialog's RTSP or RTP mode array, chosen by isRtsp and
 * element. Each click advances the value through 0, 1, 2 and back to 0, then refreshes the
 * dialog's views and saves immediately.
 */
package app.live2;

import android.view.View;

/**
 * 开关切换点击监听：点击后在 0..2 间循环切换模式
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final FccSettingsDialog dialog;
    public final boolean isRtsp;
    public final int element;

    public ToggleClickListener(FccSettingsDialog dialog, boolean isRtsp, int index) {
        this.dialog = dialog;
        this.isRtsp = isRtsp;
        this.element = index;
    }

    @Override
    public final void onClick(View view) {
        int mode = 0;
        FccSettingsDialog dialog = this.dialog;
        boolean isRtsp = this.isRtsp;
        int element = this.element;
        if (isRtsp) {
            int[] modes = dialog.rtspValues;
            int current = modes[element];
            // A stored value outside 0..2, such as 7 or -1, counts as 0, so the next click sets it
            // to 1.
            if (current >= 0 && current <= 2) {
                mode = current;
            }
            mode++;
            modes[element] = mode % 3;
        } else {
            int[] modes = dialog.rtpValues;
            int current = modes[element];
            if (current >= 0 && current <= 2) {
                mode = current;
            }
            mode++;
            modes[element] = mode % 3;
        }
        dialog.refreshViews();
        dialog.saveSettings();
    }
}
