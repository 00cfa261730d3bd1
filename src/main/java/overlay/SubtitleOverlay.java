package overlay;

import app.media4.SubtitleUtil;

/** Hides the subtitle line shown over the player. */
public final class SubtitleOverlay {

    public static void hide() {
        SubtitleUtil.hideSubtitle();
    }
}
