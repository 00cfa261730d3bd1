/*
 * Forwards a date list selection to LiveChannelPanel. The position is marked in dateAdapter before
 * playSelected runs, and then the shared player is refreshed through the static refreshPlayer.
 */
package app.live2;

import app.live.LiveStateCallback;
import app.live.LiveStateListener;
import app.live.LiveStateObserver;
import app.live.OnItemSelectedListener;

public final class LiveControlCallbacks implements LiveStateListener, LiveStateCallback, LiveStateObserver, OnItemSelectedListener {
    public final LiveChannelPanel controller;

    public LiveControlCallbacks(LiveChannelPanel channelPanel){
        this.controller = channelPanel;
    }

    @Override
    public void onItemSelected(int position) {
        LiveChannelPanel controller = this.controller;
        controller.dateAdapter.setSelectedPosition(position);
        controller.playSelected();
        LiveChannelPanel.refreshPlayer();


    }
}
