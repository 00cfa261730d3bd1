package com.github.tvbox.osc.player;

import android.content.Context;

import androidx.media3.common.util.UnstableApi;

import com.github.tvbox.osc.bean.TrackInfo;

/**
 * The IJK-flavoured player with track choice. IJK plays through media3 here, so its native player
 * (mediaPlayer) is this player, and a track is chosen by its running number in getTrackInfo.
 */
@UnstableApi
public class IjkmPlayer extends EXOmPlayer {
    public final IjkmPlayer mediaPlayer = this;

    public IjkmPlayer(Context context) {
        super(context);
    }

    /** The tracks of the playing stream, numbered across all types as IJK does. */
    @Override
    public TrackInfo getTrackInfo() {
        TrackInfo info = super.getTrackInfo();
        int number = 0;
        for (TrackInfo.TrackInfoBean bean : info.getTracks()) {
            bean.index = number++;
        }
        return info;
    }

    /** Plays the track with this running number. */
    public void setTrack(int number) {
        TrackInfo info = super.getTrackInfo();
        if (number >= 0 && number < info.getTracks().size()) {
            setTrack(info.getTracks().get(number), true, true);
        }
    }

    /** Stops the track with this running number: its track type is switched off. */
    public void unsetTrack(int number) {
        TrackInfo info = super.getTrackInfo();
        if (mMediaPlayer != null && number >= 0 && number < info.getTracks().size()) {
            int type = mMediaPlayer.getCurrentTracks().getGroups().get(info.getTracks().get(number).groupIndex).getType();
            mMediaPlayer.setTrackSelectionParameters(mMediaPlayer.getTrackSelectionParameters().buildUpon()
                    .setTrackTypeDisabled(type, true).build());
        }
    }
}
