/*
 * Applies SubtitleUtil.setOutlineWidth with the stored value to the stored view when run; every
 * mode value takes the same action.
 */
package app.media4;

import androidx.media3.ui.SubtitleView;

public final class SubtitleRefresh implements Runnable {
    public final int margin;
    public final int mode;
    public final SubtitleView view;

    /**
     * The second int is stored as the width value and the third selects the mode.
     */
    public SubtitleRefresh(SubtitleView subtitleView, int i, int i2) {
        this.mode = i2;
        this.view = subtitleView;
        this.margin = i;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                SubtitleUtil.setOutlineWidth(this.view, this.margin);
                break;
            case 1:
                SubtitleUtil.setOutlineWidth(this.view, this.margin);
                break;
            default:
                SubtitleUtil.setOutlineWidth(this.view, this.margin);
                break;
        }
    }
}
