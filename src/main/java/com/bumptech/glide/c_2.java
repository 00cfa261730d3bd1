package com.bumptech.glide;

import app.livetv.LiveChannel;
import app.media4.PlayerConfigs;
import app.player.exo.PlayerSettings;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Global player state shared by the live screen: the running player type (b), the chosen decoder
 * setting (c), the type used by the last setup (d), the screen scale (e_3) and the set-up group's
 * IJK analyzeduration in µs (f) and EXO start buffer in ms (g), -1 for the global setting, with the
 * labels shown for the decoder and the scale.
 */
public class c_2 {
    public static int b;
    public static int c;
    public static int d = -1;
    public static int e_3;
    public static int f = -1;
    public static int g = -1;

    /** Records the player type that is now running. */
    public static void K(int type) {
        b = type;
    }

    /** Label of the current screen scale. */
    public static String C() {
        int i = e_3 + 1;
        return i > 0 && i < PlayerConfigs.SCALE_OPTIONS.length ? PlayerConfigs.SCALE_OPTIONS[i] : "";
    }

    /** Label of the current decoder setting. */
    public static String D() {
        int i = c + 1;
        return i > 0 && i < PlayerConfigs.DECODE_OPTIONS.length ? PlayerConfigs.DECODE_OPTIONS[i] : "";
    }

    /** Applies a screen scale to the player view. */
    public static void v(VideoView videoView, int scale, LiveChannel channel, boolean multiVideo, boolean scaleLocked) {
        if (videoView != null) {
            videoView.setScreenScaleType(scale);
        }
    }

    /** Takes a new decoder setting and resolves the player type it gives for the url. */
    public static void w(int playType, String url, boolean keep) {
        c = playType;
        K(PlayerSettings.resolveRenderType(playType, url));
    }
}
