package androidx.media3.exoplayer.audio;

import java.lang.reflect.Field;

/**
 * Reaches the DecoderAudioRenderer state that the app's audio-sink listener acts on. The event
 * dispatcher and flags are private, so they are read and set by reflection; the protected
 * onPositionDiscontinuity is called directly from this package.
 */
public final class DecoderAudioRendererAccess {

    private DecoderAudioRendererAccess() {
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field field = DecoderAudioRenderer.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    public static AudioRendererEventListener.EventDispatcher eventDispatcher(DecoderAudioRenderer<?> renderer) {
        try {
            return (AudioRendererEventListener.EventDispatcher) field("eventDispatcher").get(renderer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The listener an event dispatcher delivers to (private, read by reflection). */
    public static AudioRendererEventListener listener(AudioRendererEventListener.EventDispatcher dispatcher) {
        try {
            Field field = AudioRendererEventListener.EventDispatcher.class.getDeclaredField("listener");
            field.setAccessible(true);
            return (AudioRendererEventListener) field.get(dispatcher);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setFlag(DecoderAudioRenderer<?> renderer, String name, boolean value) {
        try {
            field(name).setBoolean(renderer, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void positionDiscontinuity(DecoderAudioRenderer<?> renderer) {
        renderer.onPositionDiscontinuity();
    }
}
