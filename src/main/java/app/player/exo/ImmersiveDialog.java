package app.player.exo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.common.text.Cue;

import app.media4.SubtitleUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

import xyz.doikki.videoplayer.exo.ExoMediaPlayer;

/**
 * The mpv-type player (player types 5 and 6). It plays through media3 and answers the mpv property
 * reads of its tasks (track-list, current-tracks/sub/image, sub-text) from the media3 tracks and
 * cues; text subtitles go to the app's subtitle overlay, image subtitles stay with the player.
 */
public final class ImmersiveDialog extends ExoMediaPlayer {
    public final ImmersiveDialog themeKey = this;
    public final Handler backgroundApplied = new Handler(Looper.getMainLooper());
    public int subtitleTrack = -1;
    public boolean subtitleHidden;
    public String subText;
    /** The last subtitle request: 1 on, -1 off. */
    public int pendingSelect;
    /** Re-reads the subtitle track after a change. */
    public final Runnable subTask = new PlayerTask(this, 3);

    public ImmersiveDialog(Context context) {
        super(context);
    }

    /** Whether the player exists (created and not yet released). */
    public boolean applyBackground() {
        return mMediaPlayer != null;
    }

    /** Text subtitles are shown by the overlay only while enabled and not image-based. */
    public void setSubtitleState(boolean enabled, boolean image) {
        subtitleHidden = !enabled || image;
    }

    public Boolean getPropertyBoolean(String name) {
        if (!"current-tracks/sub/image".equals(name) || mMediaPlayer == null) {
            return null;
        }
        for (Tracks.Group group : mMediaPlayer.getCurrentTracks().getGroups()) {
            if (group.getType() != C.TRACK_TYPE_TEXT) {
                continue;
            }
            for (int i = 0; i < group.length; i++) {
                if (group.isTrackSelected(i)) {
                    return isImageMime(group.getTrackFormat(i).sampleMimeType);
                }
            }
        }
        return null;
    }

    public String getPropertyString(String name) throws JSONException {
        if ("sub-text".equals(name)) {
            return subText;
        }
        if (!"track-list".equals(name) || mMediaPlayer == null) {
            return null;
        }
        JSONArray list = new JSONArray();
        int id = 0;
        for (Tracks.Group group : mMediaPlayer.getCurrentTracks().getGroups()) {
            int type = group.getType();
            String kind = type == C.TRACK_TYPE_VIDEO ? "video" : type == C.TRACK_TYPE_AUDIO ? "audio"
                    : type == C.TRACK_TYPE_TEXT ? "sub" : null;
            if (kind == null) {
                continue;
            }
            for (int i = 0; i < group.length; i++) {
                Format format = group.getTrackFormat(i);
                JSONObject track = new JSONObject();
                track.put("id", ++id);
                track.put("type", kind);
                track.put("selected", group.isTrackSelected(i));
                track.put("codec", format.sampleMimeType == null ? "" : format.sampleMimeType);
                track.put("lang", format.language == null ? "" : format.language);
                track.put("title", format.label == null ? "" : format.label);
                list.put(track);
            }
        }
        return list.toString();
    }

    private static boolean isImageMime(String mime) {
        return MimeTypes.APPLICATION_PGS.equals(mime) || MimeTypes.APPLICATION_DVBSUBS.equals(mime)
                || MimeTypes.APPLICATION_VOBSUB.equals(mime);
    }

    /** Whether a track-list entry is a bitmap subtitle (PGS, DVB or VobSub). */
    public static boolean isImageSubtitle(JSONObject track) {
        String codec = track.optString("codec");
        return track.optBoolean("image") || isImageMime(codec) || codec.contains("pgs")
                || codec.contains("dvb_sub") || codec.contains("dvd_sub");
    }

    /** Drops the subtitle state of the previous media and hides the overlay. */
    public static void resetTheme(ImmersiveDialog player) {
        player.subtitleTrack = -1;
        player.subtitleHidden = false;
        player.subText = null;
        SubtitleUtil.hideSubtitle();
    }

    /** Reads the selected subtitle track again (-1 when none) and refreshes the shown text. */
    public static void pollTracks(ImmersiveDialog player) {
        if (player.mMediaPlayer == null) {
            return;
        }
        int index = -1;
        int n = 0;
        for (Tracks.Group group : player.mMediaPlayer.getCurrentTracks().getGroups()) {
            if (group.getType() != C.TRACK_TYPE_TEXT) {
                continue;
            }
            for (int i = 0; i < group.length; i++, n++) {
                if (group.isTrackSelected(i)) {
                    index = n;
                }
            }
        }
        player.subtitleTrack = index;
        player.backgroundApplied.post(new PlayerTask(player, index >= 0 ? 1 : 2));
    }

    /** Tells the listener that buffering ended once the player is ready. */
    public static void reportProgress(ImmersiveDialog player) {
        if (player.mMediaPlayer != null && player.mPlayerEventListener != null
                && player.mMediaPlayer.getPlaybackState() == Player.STATE_READY) {
            player.mPlayerEventListener.onInfo(MEDIA_INFO_BUFFERING_END, player.getBufferedPercentage());
        }
    }

    /** Shows the text as a cue, or schedules a hide for empty text, unless subtitles are hidden. */
    public static void showSubtitleText(ImmersiveDialog player, String text) {
        if (player.applyBackground() && !player.subtitleHidden) {
            player.backgroundApplied.post(new SubtitleTask(player, text, 2));
        }
    }

    @Override
    public void prepareAsync() {
        resetTheme(this);
        super.prepareAsync();
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        super.onTracksChanged(tracks);
        backgroundApplied.post(new PlayerTask(this, 3));
        backgroundApplied.post(new PlayerTask(this, 4));
    }

    @Override
    public void onCues(List<Cue> cues) {
        StringBuilder text = new StringBuilder();
        if (cues != null) {
            for (Cue cue : cues) {
                if (cue.text != null) {
                    text.append(text.length() > 0 ? "\n" : "").append(cue.text);
                }
            }
        }
        subText = text.toString();
        if (TextUtils.isEmpty(subText)) {
            backgroundApplied.post(new PlayerTask(this, 2));
        } else {
            showSubtitleText(this, subText);
        }
    }

    @Override
    public void release() {
        resetTheme(this);
        super.release();
    }

    /** Selects the track with this track-list id for "vid", "aid" or "sid"; a negative id switches the type off. */
    public void setPropertyInt(String name, int id) {
        int type = trackTypeOf(name);
        if (mMediaPlayer == null || type == C.TRACK_TYPE_UNKNOWN) {
            return;
        }
        if (id < 0) {
            mMediaPlayer.setTrackSelectionParameters(mMediaPlayer.getTrackSelectionParameters().buildUpon()
                    .setTrackTypeDisabled(type, true).build());
            return;
        }
        int n = 0;
        for (Tracks.Group group : mMediaPlayer.getCurrentTracks().getGroups()) {
            int t = group.getType();
            if (t != C.TRACK_TYPE_VIDEO && t != C.TRACK_TYPE_AUDIO && t != C.TRACK_TYPE_TEXT) {
                continue;
            }
            for (int i = 0; i < group.length; i++) {
                if (++n == id && t == type) {
                    mMediaPlayer.setTrackSelectionParameters(mMediaPlayer.getTrackSelectionParameters().buildUpon()
                            .setTrackTypeDisabled(type, false)
                            .setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), Collections.singletonList(i)))
                            .build());
                    return;
                }
            }
        }
    }

    /** "no" switches the track type of "vid", "aid" or "sid" off. */
    public void setPropertyString(String name, String value) {
        if ("no".equals(value)) {
            setPropertyInt(name, -1);
        }
    }

    private static int trackTypeOf(String name) {
        return "vid".equals(name) ? C.TRACK_TYPE_VIDEO : "aid".equals(name) ? C.TRACK_TYPE_AUDIO
                : "sid".equals(name) ? C.TRACK_TYPE_TEXT : C.TRACK_TYPE_UNKNOWN;
    }
}
