/*
 * Turns a received broadcast intent into new audio capabilities for an AudioCapabilitiesReceiver.
 * The receiver's private attributes and routed device are read first, the capabilities are
 * computed from them and the intent, and the result is passed to the receiver's private update
 * method. Any reflective failure comes out as an IllegalStateException wrapping the cause.
 */
package androidx.media3.exoplayer.audio;

import android.content.Context;
import android.content.Intent;

import androidx.media3.common.AudioAttributes;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Feeds an HDMI audio-plug broadcast to an AudioCapabilitiesReceiver: its attributes, routed
 * device and update method are private (reflection); the capabilities come from the
 * package-private AudioCapabilities.getCapabilitiesInternal.
 */
public final class AudioCapabilitiesAccess {

    private AudioCapabilitiesAccess() {
    }

    /**
     * Looks the field up on AudioCapabilitiesReceiver itself, so only fields declared there are
     * found; checked reflection errors go to the caller.
     */
    private static Object read(AudioCapabilitiesReceiver receiver, String name) throws ReflectiveOperationException {
        Field field = AudioCapabilitiesReceiver.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(receiver);
    }

    public static void onReceive(AudioCapabilitiesReceiver receiver, Context context, Intent intent) {
        try {
            AudioCapabilities capabilities = AudioCapabilities.getCapabilitiesInternal(context, intent,
                    (AudioAttributes) read(receiver, "audioAttributes"), (AudioDeviceInfoApi23) read(receiver, "routedDevice"));
            // The update method is looked up by its exact parameter type.
            Method update = AudioCapabilitiesReceiver.class.getDeclaredMethod("onNewAudioCapabilities", AudioCapabilities.class);
            update.setAccessible(true);
            update.invoke(receiver, capabilities);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
