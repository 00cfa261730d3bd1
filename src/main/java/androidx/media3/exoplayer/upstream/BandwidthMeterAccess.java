package androidx.media3.exoplayer.upstream;

import java.lang.reflect.Method;

/**
 * Hands a network-type change to DefaultBandwidthMeter's private handler (by reflection): it
 * resets the estimate for the new network type and starts a new sample window.
 */
public final class BandwidthMeterAccess {

    private BandwidthMeterAccess() {
    }

    public static void onNetworkTypeChanged(DefaultBandwidthMeter meter, int networkType) {
        try {
            Method method = DefaultBandwidthMeter.class.getDeclaredMethod("onNetworkTypeChanged", int.class);
            method.setAccessible(true);
            method.invoke(meter, networkType);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
