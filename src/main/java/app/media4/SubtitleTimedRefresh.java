/*
 * Applies SubtitleUtil.setOutlineWidth when run, but only while the stored generation still equals
 * SubtitleUtil.generation, so a task posted for an older set of subtitles does nothing.
 */
package app.media4;

import androidx.media3.ui.SubtitleView;

public final class SubtitleTimedRefresh implements Runnable {
    public final int groupId;
    public final int margin;
    public final int mode;
    public final SubtitleView view;

    public SubtitleTimedRefresh(int groupId, SubtitleView subtitleView, int margin, int mode) {
        this.mode = mode;
        this.groupId = groupId;
        this.view = subtitleView;
        this.margin = margin;
    }

    @Override
    public final void run() {
        // All three branches are the same, so the mode value never changes the result; only the
        // generation check decides whether anything happens.
        switch (this.mode) {
            case 0:
                if (this.groupId == SubtitleUtil.generation) SubtitleUtil.setOutlineWidth(this.view, this.margin);
                break;
            case 1:
                if (this.groupId == SubtitleUtil.generation) SubtitleUtil.setOutlineWidth(this.view, this.margin);
                break;
            default:
                if (this.groupId == SubtitleUtil.generation) SubtitleUtil.setOutlineWidth(this.view, this.margin);
                break;
        }
    }
}
