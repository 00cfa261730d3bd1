// Stand-in for the Nagasoft SDK's com.nagasoft.player.VJPlayer; the native P2P player is not available.
package com.nagasoft.player;

/**
 * The vendor P2P player. Only stopping is called; this stand-in never plays, so stop just marks it
 * stopped.
 */
public class VJPlayer {

    private volatile boolean stopped = true;

    public void stop() {
        stopped = true;
    }
}
