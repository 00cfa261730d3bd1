/*
 * Mode 0 polls a host and port parsed from url until the port accepts connections or 12 seconds
 * pass. It then posts a LoopbackReadyTask to the UI thread with the outcome, so playback is
 * requested either way. Mode 1 re-posts itself to the activity's worker in mode 2. Mode 2 plays
 * url if it is non-empty, otherwise the address-list entry at index, otherwise an item from the
 * first channel group. The three-argument constructor always builds mode 2; the four-argument one
 * takes the mode from the caller.
 */
package app.filechooser;

import android.text.TextUtils;
import android.util.Log;

import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.util.ArrayList;

import app.livedata.ChannelRepository;
import app.livetv.LiveChannel;
import app.livetv.LiveItem;
import app.nodejs.AppConstants;
import app.nodejs.HashUtils;

public final class LiveSourceTask implements Runnable {

    public final int mode;

    public final String url;

    public final LivePlayActivity activity;

    public final int index;

    public LiveSourceTask(LivePlayActivity activity, String url, int index, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.url = url;
        this.index = index;
    }

    public LiveSourceTask(int index, LivePlayActivity activity, String url) {
        this.mode = 2;
        this.url = url;
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
		boolean ready = true;
		switch (mode) {
            case 0:
                // Wait up to 12 s for the loopback TCP port to accept connections, then start playback on the UI thread
                LivePlayActivity playActivity = this.activity;
                String targetUrl = this.url;
                int requestIndex = this.index;
                String host = HashUtils.resolveHost(targetUrl);
                int resolvePort = HashUtils.resolvePort(targetUrl);
				long currentTimeMillis;
				long deadline;
				long remaining;
				// A null host or a port of 0 or less skips polling and reports not ready at once.
				if (host != null) {
					if (resolvePort > 0) {
						currentTimeMillis = System.currentTimeMillis();
						// Math.max(0, 12000) is just 12000, so the deadline lies 12 s after this
						// point.
						deadline = currentTimeMillis + Math.max(0, 12000);
						while (System.currentTimeMillis() <= deadline) {
							if (HashUtils.isPortReady(resolvePort, 350, host)) {
								ready = true;
								playActivity.runOnUiThread(new LoopbackReadyTask(playActivity, requestIndex, ready, targetUrl));
								return;
							}
							currentTimeMillis = System.currentTimeMillis();
							remaining = deadline - currentTimeMillis;
							if (remaining <= 0L) {
								break;
							}
							try {
								// Each sleep lasts at most 200 ms and never runs past the
								// deadline; for example, 150 ms remaining gives a 150 ms sleep.
								Thread.sleep(Math.min(200L, remaining));
							} catch (InterruptedException interruptedException) {
								// The interrupt flag is restored and polling stops, so an
								// interrupted wait reports not ready.
								Thread.currentThread().interrupt();
								break;
							}
						}
					}
				}
				// Reached on timeout, on interrupt or with an unusable host or port; playback is
				// still requested, and ready=false only changes the log line.
				ready = false;
				playActivity.runOnUiThread(new LoopbackReadyTask(playActivity, requestIndex, ready, targetUrl));
				return;
            case 1:
                // The work moves to the worker as mode 2 through the three-argument constructor.
                this.activity.runOnWorker(new LiveSourceTask(this.index, this.activity, this.url));
                return;
            default:
                if (!TextUtils.isEmpty(this.url)) {
                    this.activity.playLiveUrl(this.url);
                } else {
                    // Any Throwable from this block is caught and logged, and then nothing is
                    // started.
                    try {
                        AppConstants.ensureDirectories();
                        if (this.index >= 0) {
                            ArrayList addresses = AppConstants.addressList;
                            // An index past the end of the address list, or an entry with an empty
                            // name, falls through to the channel fallback.
                            if (this.index < addresses.size()) {
                                AddressItem address = (AddressItem) addresses.get(this.index);
                                if (address != null && !TextUtils.isEmpty(address.getLiveUrlName())) {
                                    this.activity.playLiveUrl(address.getLiveUrlName());
                                    return;
                                }
                            }
                        }
                        // Fall back to a channel of the first group
                        ArrayList groups = ChannelRepository.instance().liveChannels;
                        if (!groups.isEmpty()) {
                            ArrayList items = ChannelRepository.instance().getItems(0, 0);
                            if (items != null && !items.isEmpty()) {
                                LivePlayActivity liveActivity = this.activity;
                                int i = this.index;
                                // An out-of-range index selects the last item of group 0; for
                                // example, index -1 with 4 items plays item 3.
                                if (i < 0 || i >= items.size()) {
                                    i = items.size() - 1;
                                }
                                LiveItem item = (LiveItem) items.get(i);
                                liveActivity.playChannel(item, true);
                            }
                        }
                    } catch (Throwable th) {
                        // Because errors are only logged here, a failure leaves nothing playing
                        // and is reported to no caller.
                        Log.e("LiveSourceTask", "Failed to start live source", th);
                    }
                }
                return;
        }
    }
}
