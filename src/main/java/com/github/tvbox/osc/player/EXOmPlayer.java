/*
 * Reads the current media3 tracks into a flat TrackInfo and applies a chosen entry back as a
 * track-selection override. getTrackInfo keeps only audio, video and text groups. Each entry
 * records its group's position in getCurrentTracks() and its position inside that group. setTrack
 * looks both numbers up again in a fresh getCurrentTracks(), so an entry only holds while the
 * track list is unchanged.
 */
package com.github.tvbox.osc.player;

import android.content.Context;

import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.UnstableApi;

import com.github.tvbox.osc.bean.TrackInfo;

import java.util.Collections;

import xyz.doikki.videoplayer.exo.ExoMediaPlayer;

/**
 * The media3 player with track choice: lists the audio, video and text tracks of the current
 * stream and switches to a chosen one.
 */
@UnstableApi
public class EXOmPlayer extends ExoMediaPlayer {

    public EXOmPlayer(Context context) {
        super(context);
    }

    /** The tracks of the playing stream; index is the track within its group, groupIndex the group. */
    public TrackInfo getTrackInfo() {
        TrackInfo info = new TrackInfo();
        // Before the inner player exists, this returns an empty list, not null.
        if (mMediaPlayer == null) {
            return info;
        }
        Tracks tracks = mMediaPlayer.getCurrentTracks();
        for (int g = 0; g < tracks.getGroups().size(); g++) {
            Tracks.Group group = tracks.getGroups().get(g);
            String type = typeOf(group.getType());
            if (type == null) {
                continue;
            }
            for (int t = 0; t < group.length; t++) {
                Format format = group.getTrackFormat(t);
                TrackInfo.TrackInfoBean bean = new TrackInfo.TrackInfoBean();
                bean.name = trackNameProvider.getTrackName(format);
                bean.type = type;
                // g also counts the skipped groups. For example, the second track of the fourth
                // group gets index 1 and groupIndex 3, which matches getGroups() in setTrack.
                bean.index = t;
                bean.groupIndex = g;
                bean.selected = group.isTrackSelected(t);
                info.getTracks().add(bean);
            }
        }
        return info;
    }

    /** Plays the given track in place of the others of its type. */
    public void setTrack(TrackInfo.TrackInfoBean bean, Boolean keepPosition, Boolean fromUser) {
        if (mMediaPlayer == null || bean == null) {
            return;
        }
        Tracks tracks = mMediaPlayer.getCurrentTracks();
        // A group position that is out of range, such as one from an older track list, makes the
        // call do nothing.
        if (bean.groupIndex < 0 || bean.groupIndex >= tracks.getGroups().size()) {
            return;
        }
        TrackGroup group = tracks.getGroups().get(bean.groupIndex).getMediaTrackGroup();
        // Turns the type back on in case it was disabled, then replaces any override for that type
        // with this one track.
        mMediaPlayer.setTrackSelectionParameters(mMediaPlayer.getTrackSelectionParameters().buildUpon()
                .setTrackTypeDisabled(group.type, false)
                .setOverrideForType(new TrackSelectionOverride(group, Collections.singletonList(bean.index)))
                .build());
    }

    private static String typeOf(int trackType) {
        // Any other track type maps to null, which getTrackInfo skips.
        switch (trackType) {
            case androidx.media3.common.C.TRACK_TYPE_AUDIO:
                return TrackInfo.TYPE_AUDIO;
            case androidx.media3.common.C.TRACK_TYPE_VIDEO:
                return TrackInfo.TYPE_VIDEO;
            case androidx.media3.common.C.TRACK_TYPE_TEXT:
                return TrackInfo.TYPE_SUBTITLE;
            default:
                return null;
        }
    }
}
