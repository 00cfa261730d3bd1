package audio;

import android.media.AudioDeviceInfo;

/** Audio output that follows the device an AudioTrack is routed to. */
public interface AudioOutput {
    void setRoutedDevice(AudioDeviceInfo device);
}
