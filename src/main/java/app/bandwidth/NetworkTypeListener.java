package app.bandwidth;

import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

/**
 * Registration of a bandwidth meter with the network-type tracker; held weakly by the tracker.
 */
public final class NetworkTypeListener {
    public final DefaultBandwidthMeter meter;

    public NetworkTypeListener(DefaultBandwidthMeter meter) {
        this.meter = meter;
    }
}
