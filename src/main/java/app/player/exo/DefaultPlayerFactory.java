/*
 * Player factory that picks the player class by mode: 0 gives ExoTrackPlayer, 1 gives
 * ImmersiveDialog, and any other value gives WebPlayer. Each createPlayer call returns a new
 * instance.
 */
package app.player.exo;

import android.content.Context;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;

public final class DefaultPlayerFactory extends PlayerFactory {
    public final int mode;

    public DefaultPlayerFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public final AbstractPlayer createPlayer(Context context) {
        switch (mode) {
            case 0:
                return new ExoTrackPlayer(context);
            case 1:
                return new ImmersiveDialog(context);
            default:
                return new WebPlayer(context);
        }
    }
}
