/*
 * Reads and sets private state of a MediaCodecAudioRenderer by reflection: its event dispatcher,
 * its loudness controller, named boolean flags, and the wakeup listener from its superclass. Each
 * checked reflection error is rethrown as an IllegalStateException with the cause kept.
 */
package androidx.media3.exoplayer.audio;

import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.mediacodec.LoudnessCodecController;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches the MediaCodecAudioRenderer state that the app's audio-sink listener acts on. The event
 * dispatcher, loudness controller and flags are private and the wakeup listener getter protected,
 * so they are read and set by reflection.
 */
public final class MediaCodecAudioRendererAccess {

    private MediaCodecAudioRendererAccess() {
    }

    /**
     * The field must be declared in MediaCodecAudioRenderer itself, because getDeclaredField does
     * not search superclasses.
     */
    private static Object read(MediaCodecAudioRenderer renderer, String name) {
        try {
            Field field = MediaCodecAudioRenderer.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(renderer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static AudioRendererEventListener.EventDispatcher eventDispatcher(MediaCodecAudioRenderer renderer) {
        return (AudioRendererEventListener.EventDispatcher) read(renderer, "eventDispatcher");
    }

    public static LoudnessCodecController loudnessCodecController(MediaCodecAudioRenderer renderer) {
        return (LoudnessCodecController) read(renderer, "loudnessCodecController");
    }

    /**
     * The name must be a boolean field declared in MediaCodecAudioRenderer. For a field of another
     * type, setBoolean throws IllegalArgumentException, which is unchecked and passes through
     * unwrapped.
     */
    public static void setFlag(MediaCodecAudioRenderer renderer, String name, boolean value) {
        try {
            Field field = MediaCodecAudioRenderer.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setBoolean(renderer, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Renderer.WakeupListener wakeupListener(MediaCodecAudioRenderer renderer) {
        try {
            // getWakeupListener is declared on MediaCodecRenderer, so it is looked up there, since
            // getDeclaredMethod on the subclass would not find it.
            Method method = MediaCodecRenderer.class.getDeclaredMethod("getWakeupListener");
            method.setAccessible(true);
            return (Renderer.WakeupListener) method.invoke(renderer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
