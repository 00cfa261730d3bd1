package app.player.exo;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import app.nodejs.AppSettings;

import com.bumptech.glide.c_2;

import xyz.doikki.videoplayer.exo.ExoMediaPlayer;

/**
 * The IJK player (decoder types 1 and 2, IJK硬解 and IJK软解) with its IJK options: plays through
 * media3, using the channel url it was built for when the video view passes no address. mode is the
 * decoder choice of the factory (1 for type 1, 0 for type 2).
 */
public final class UrlPlayer extends ExoMediaPlayer {
    public final int mode;
    public final String url;

    public UrlPlayer(Context context, int mode, String url) {
        super(context);
        this.mode = mode;
        this.url = url;
    }

    /** The IJK format option analyzeduration (µs) the player is set up with: the played group's IJKAD, else the IJK setting. */
    public long analyzeDuration;

    @Override
    public void setOptions() {
        super.setOptions();
        analyzeDuration = c_2.f > 0 ? c_2.f : AppSettings.getInstance().getAnalyzeDuration();
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        super.setDataSource(TextUtils.isEmpty(path) ? url : path, headers);
    }
}
