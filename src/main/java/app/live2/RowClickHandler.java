package app.live2;

import android.view.View;

/**
 * Click on a per-player protocol row of the FCC dialog: steps that player's RTSP or RTP mode
 * through 0, 1, 2 and stores it at once.
 */
public final class RowClickHandler implements View.OnClickListener {
    public final FccSettingsDialog dialog;
    public final boolean isRtsp;
    public final int index;

    public RowClickHandler(FccSettingsDialog dialog, boolean isRtsp, int index) {
        this.dialog = dialog;
        this.isRtsp = isRtsp;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        int[] values = isRtsp ? dialog.rtspValues : dialog.rtpValues;
        values[index] = (values[index] + 1) % 3;
        dialog.refreshViews();
        dialog.saveSettings();
    }
}
