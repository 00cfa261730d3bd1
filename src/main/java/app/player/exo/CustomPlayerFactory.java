/*
 * Player factory that builds a UrlPlayer bound to a fixed URL each time the video framework calls
 * createPlayer. Factory mode 0 becomes player mode 1, and every other mode becomes player mode 0.
 */
package app.player.exo;

import android.content.Context;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;

public final class CustomPlayerFactory extends PlayerFactory {
    public final String url;
    public final int mode;

    public CustomPlayerFactory(String url, int mode) {
        this.mode = mode;
        this.url = url;
    }

    @Override
    public final AbstractPlayer createPlayer(Context context) {
        switch (mode) {
            case 0:
                return new UrlPlayer(context, 1, url);
            default:
                return new UrlPlayer(context, 0, url);
        }
    }
}
