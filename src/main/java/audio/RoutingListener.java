package audio;

import android.media.AudioDeviceInfo;
import android.media.AudioRouting;

import app.media3.MediaHolder;

/** Passes an AudioTrack's new routed device to the AudioOutput held by its MediaHolder (type 11). */
public final class RoutingListener implements AudioRouting.OnRoutingChangedListener {
    public final MediaHolder holder;

    public RoutingListener(MediaHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRoutingChanged(AudioRouting router) {
        AudioDeviceInfo device = router.getRoutedDevice();
        if (device != null) {
            ((AudioOutput) holder.secondary).setRoutedDevice(device);
        }
    }
}
