/*
 * Runnable posted for an ImmersiveDialog; mode picks the job. Mode 1 finds whether the selected
 * subtitle is an image track and reports that to the dialog. It then reads the current subtitle
 * text, strips style tags and posts a SubtitleTask to show it. Modes 0, 3 and 4 call static
 * helpers on the dialog; the remaining modes hide the subtitle overlay when applyBackground() is
 * true.
 */
package app.player.exo;

import org.json.JSONArray;
import org.json.JSONObject;

import app.media4.SubtitleUtil;

public final class PlayerTask implements Runnable {
    public final ImmersiveDialog owner;
    public final int mode;

    public PlayerTask(ImmersiveDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ImmersiveDialog.resetTheme(owner);
                return;
            case 1:
                ImmersiveDialog d = owner;
                // Nothing happens unless applyBackground() is true and the subtitle track index is
                // zero or more.
                if (d.applyBackground() && d.subtitleTrack >= 0) {
                    boolean hasImageSub = false;
                    if (d.applyBackground()) {
                        try {
                            // The boolean property is tried first; the track list JSON is scanned
                            // only when it is null.
                            Boolean subToggle = d.themeKey.getPropertyBoolean("current-tracks/sub/image");
                            if (subToggle != null) {
                                hasImageSub = subToggle.booleanValue();
                            } else {
                                String trackListJson = d.themeKey.getPropertyString("track-list");
                                if (trackListJson != null) {
                                    JSONArray tracks = new JSONArray(trackListJson);
                                    for (int i = 0; i < tracks.length(); i++) {
                                        JSONObject track = tracks.getJSONObject(i);
                                        // The first sub track marked selected decides the result;
                                        // if none is selected hasImageSub stays false.
                                        if ("sub".equals(track.optString("type")) && track.optBoolean("selected")) {
                                            hasImageSub = ImmersiveDialog.isImageSubtitle(track);
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (Throwable t) { }
                    }
                    // Reported even when the lookup above failed, with false as the image flag in
                    // that case.
                    d.setSubtitleState(true, hasImageSub);
                    if (d.applyBackground() && !d.subtitleHidden) {
                        try {
                            String subText = d.themeKey.getPropertyString("sub-text");
                            if (subText != null && !subText.isEmpty()) {
                                // Removes inline style tags written as {\...} and turns each \N
                                // into a newline. Example: {\an8}Hello\NWorld becomes Hello, a
                                // newline, then World.
                                String clean = subText.replaceAll("\\{\\\\.*?\\}", "").replaceAll("\\\\N", "\n");
                                // Posted to a view so the cue is shown on the UI thread;
                                // SubtitleTask mode 1 checks subtitleHidden again before showing
                                // it.
                                d.backgroundApplied.post(new SubtitleTask(d, clean, 1));
                            }
                        } catch (Throwable t) { }
                    }
                }
                return;
            case 2:
                if (owner.applyBackground()) {
                    // Hides the overlay only while applyBackground() returns true.
                    SubtitleUtil.hideSubtitle();
                }
                return;
            case 3: {
                ImmersiveDialog.pollTracks(owner);
                return;
            }
            case 4: {
                ImmersiveDialog.reportProgress(owner);
                return;
            }
            case 5:
                if (owner.applyBackground()) {
                    SubtitleUtil.hideSubtitle();
                }
                return;
            case 6:
                if (owner.applyBackground()) {
                    SubtitleUtil.hideSubtitle();
                }
                return;
            case 7:
                if (owner.applyBackground()) {
                    SubtitleUtil.hideSubtitle();
                }
                return;
            default:
                if (owner.applyBackground()) {
                    SubtitleUtil.hideSubtitle();
                }
                return;
        }
    }
}
