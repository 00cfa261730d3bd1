/*
 * Runnable that shows subtitle text for an ImmersiveDialog on the thread it is posted to. Mode 0
 * passes the text to the dialog's static showSubtitleText. Mode 1 shows the text as one Cue unless
 * the subtitle is hidden. Other modes show the text as a cue or, when it is empty, schedule the
 * overlay to hide.
 */
package app.player.exo;

import android.text.TextUtils;

import androidx.media3.common.text.Cue;

import java.util.ArrayList;

import app.media4.SubtitleUtil;

public final class SubtitleTask implements Runnable {
    public final ImmersiveDialog owner;
    public final String text;
    public final int mode;

    public SubtitleTask(ImmersiveDialog owner, String text, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ImmersiveDialog.showSubtitleText(owner, text);
                return;
            case 1:
                ImmersiveDialog d = owner;
                // Null or empty text, hidden subtitles or a false applyBackground() send nothing
                // to SubtitleUtil.
                if (d.applyBackground() && !d.subtitleHidden && !TextUtils.isEmpty(text)) {
                    ArrayList<Cue> cues = new ArrayList<>();
                    // All the text, newlines included, goes into a single cue rather than one cue
                    // per line.
                    cues.add(new Cue.Builder().setText(text).build());
                    SubtitleUtil.showCues(cues);
                }
                return;
            default:
                if (owner.applyBackground()) {
                    if (!TextUtils.isEmpty(text)) {
                        ArrayList<Cue> cues = new ArrayList<>();
                        cues.add(new Cue.Builder().setText(text).build());
                        SubtitleUtil.showCues(cues);
                    } else {
                        // Empty text schedules a hide instead of showing an empty cue.
                        SubtitleUtil.scheduleHide();
                    }
                }
                return;
        }
    }
}
