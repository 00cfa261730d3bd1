package xyz.doikki.videoplayer.player;

import androidx.media3.common.util.UnstableApi;

import com.github.tvbox.osc.bean.TrackInfo;
import com.github.tvbox.osc.player.EXOmPlayer;

/**
 * Reads a video view's player, which the served VideoView keeps in a protected field, and the
 * track list of that player; chooses tracks of the Android media player kept in its protected field.
 */
@UnstableApi
public class PlayerAccess {

    public static AbstractPlayer getMediaPlayer(BaseVideoView<?> videoView) {
        return videoView.mMediaPlayer;
    }

    /** The player's tracks, or null when the player offers no track choice. */
    public static TrackInfo getTrackInfo(BaseVideoView<?> videoView) {
        AbstractPlayer player = videoView.mMediaPlayer;
        return player instanceof EXOmPlayer ? ((EXOmPlayer) player).getTrackInfo() : null;
    }

    /** Turns the media player's track with this index on or off. */
    public static void selectSubTrack(AndroidMediaPlayer player, int index, boolean on) {
        if (on) {
            player.mMediaPlayer.selectTrack(index);
        } else {
            player.mMediaPlayer.deselectTrack(index);
        }
    }

    /** Plays the media player's track with this index. */
    public static void setTrack(AndroidMediaPlayer player, int index) {
        player.mMediaPlayer.selectTrack(index);
    }
}
