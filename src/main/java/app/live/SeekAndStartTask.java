/*
 * Runnable that seeks an AbstractPlayer to a stored position and then starts it. Both kind values
 * run the same seek-then-start sequence.
 */
package app.live;

import xyz.doikki.videoplayer.player.AbstractPlayer;

/**
 * Seeks the player to a position and starts playback.
 */
public final class SeekAndStartTask implements Runnable {
    public final AbstractPlayer player;
    public final long position;
    public final int kind;

    public SeekAndStartTask(AbstractPlayer player, long position, int kind) {
        this.kind = kind;
        this.player = player;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The seek is issued before start, so playback begins from the stored position.
                player.seekTo(position);
                player.start();
                break;
            default:
                player.seekTo(position);
                player.start();
                break;
        }
    }
}
