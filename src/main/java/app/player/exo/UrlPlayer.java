package app.player.exo;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import xyz.doikki.videoplayer.exo.ExoMediaPlayer;

/**
 * The player of a custom-type channel: plays through media3, using the channel url it was built
 * for when the video view passes no address. mode is the decoder choice of the factory (1 for
 * custom type 1, 0 for type 2).
 */
public final class UrlPlayer extends ExoMediaPlayer {
    public final int mode;
    public final String url;

    public UrlPlayer(Context context, int mode, String url) {
        super(context);
        this.mode = mode;
        this.url = url;
    }

    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        super.setDataSource(TextUtils.isEmpty(path) ? url : path, headers);
    }
}
