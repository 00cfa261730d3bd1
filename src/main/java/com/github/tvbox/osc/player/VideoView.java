package com.github.tvbox.osc.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.live.TrackAdapter;
import app.livetv.LayoutConfig;
import app.media4.SubtitleUtil;
import app.media4.TrackMemory;
import app.nodejs.AppSettings;
import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.render.IRenderView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

/**
 * A player window of the multi-window grid: the served VideoView plus the frame that marks the
 * chosen window, the release and rebuild of its render view, the per-window player type, scale and
 * time-shift state, the track list with its remembered choice, and the audio wallpaper.
 */
public class VideoView extends xyz.doikki.videoplayer.player.VideoView {
    private int multiVideoPL = -1;
    private int multiVideoSC = -1;
    private int multiSeekMode;
    private int multiSeekProgressSec = -1;
    private long multiShiYiStartSec;
    private long multiShiYiEndSec;
    private View audioWallpaper;
    private boolean radioChannel;

    public VideoView(Context context) {
        super(context);
    }

    /** Shows or clears the frame, in the accent colour, that marks the chosen window. */
    public void focus(boolean focused) {
        setSelected(focused);
        if (focused) {
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke(4, LivePlayActivity.accentColor);
            setForeground(frame);
        } else {
            setForeground(null);
        }
    }

    /** Takes the render view out of the player container and frees it. */
    public void releaseRenderView() {
        if (mRenderView != null) {
            mPlayerContainer.removeView(mRenderView.getView());
            mRenderView.release();
            mRenderView = null;
        }
    }

    /** Player type chosen for this window, -1 when none is set. */
    public int getMultiVideoPL() {
        return multiVideoPL;
    }

    /** Keeps the player type for this window; a chosen type is also the decoder setting now in use. */
    public void setMultiVideoPL(int playerType) {
        multiVideoPL = playerType;
        if (playerType >= 0) {
            com.bumptech.glide.c_2.c = playerType;
        }
    }

    /** Scale type chosen for this window, -1 when none is set. */
    public int getMultiVideoSC() {
        return multiVideoSC;
    }

    /** Keeps the scale type for this window and applies it to the render view. */
    public void setMultiVideoSC(int scaleType) {
        multiVideoSC = scaleType;
        if (scaleType >= 0) {
            setScreenScaleType(scaleType);
        }
    }

    public int getMultiSeekMode() {
        return multiSeekMode;
    }

    public void setMultiSeekMode(int mode) {
        multiSeekMode = mode;
    }

    /** Saved time-shift progress of this window in seconds, -1 when none is saved. */
    public int getMultiSeekProgressSec() {
        return multiSeekProgressSec;
    }

    public void setMultiSeekProgressSec(int progressSec) {
        multiSeekProgressSec = progressSec;
    }

    /** Start of this window's time-shift range, epoch seconds. */
    public long getMultiShiYiStartSec() {
        return multiShiYiStartSec;
    }

    public void setMultiShiYiStartSec(long startSec) {
        multiShiYiStartSec = startSec;
    }

    /** End of this window's time-shift range, epoch seconds. */
    public long getMultiShiYiEndSec() {
        return multiShiYiEndSec;
    }

    public void setMultiShiYiEndSec(long endSec) {
        multiShiYiEndSec = endSec;
    }

    /** Forgets the saved time-shift progress and range of this window. */
    public void clearMultiSeekState() {
        multiSeekProgressSec = -1;
        multiShiYiStartSec = 0L;
        multiShiYiEndSec = 0L;
    }

    /** Builds a new render view from the current factory, or drops the old one while no player exists. */
    public void initRenderView() {
        if (mMediaPlayer != null) {
            addDisplay();
        } else {
            releaseRenderView();
        }
    }

    /** Covers the window while the audio-wallpaper setting is on and the stream shows no picture. */
    public void updateAudioWallpaperVisibility() {
        int[] size = getVideoSize();
        boolean audioOnly = radioChannel || isInPlaybackState() && (size == null || size[0] <= 0 || size[1] <= 0);
        boolean show = AppSettings.getInstance().isAudioWallpaper() && audioOnly;
        if (show && audioWallpaper == null) {
            audioWallpaper = new View(getContext());
            GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                    new int[]{LivePlayActivity.accentColor, Color.BLACK});
            audioWallpaper.setBackground(background);
            addView(audioWallpaper, new FrameLayout.LayoutParams(-1, -1));
        }
        if (audioWallpaper != null) {
            audioWallpaper.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public AbstractPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public IRenderView getmRenderView() {
        return mRenderView;
    }

    public String getmUrl() {
        return mUrl;
    }

    /** The key under which the track choice of the playing address is remembered. */
    public String getTrackMemoryKey() {
        return mUrl;
    }

    /** Takes the player's new track list, applies the remembered choice and refreshes an open track dialog. */
    public void onTrackList(List<LayoutConfig> tracks) {
        ArrayList<LayoutConfig> list = new ArrayList<>(tracks);
        if (AppSettings.getInstance().isTrackMemoryEnabled()) {
            TrackMemory m = SubtitleUtil.loadTrackState(getTrackMemoryKey());
            if (m != null) {
                SubtitleUtil.applyTrack(mMediaPlayer, list, 2, m.videoIndex, m.videoGroup, m.videoTrack, m.videoLanguage, m.videoLabel);
                SubtitleUtil.applyTrack(mMediaPlayer, list, 1, m.audioIndex, m.audioGroup, m.audioTrack, m.audioLanguage, m.audioLabel);
                if (m.subtitleOn) {
                    SubtitleUtil.applyTrack(mMediaPlayer, list, 3, m.subtitleIndex, m.subtitleGroup, m.subtitleTrack, m.subtitleLanguage, m.subtitleLabel);
                }
            }
        }
        TrackAdapter.updateSelectionMap(list);
        SubtitleUtil.refreshDialog(list);
    }

    /** Marks the playing channel as audio only, which shows the audio wallpaper when that is enabled. */
    public void setRadioChannel(boolean radio) {
        radioChannel = radio;
        updateAudioWallpaperVisibility();
    }
}
