/*
 * Reads two private fields of MediaCodecVideoRenderer and invokes its private first-frame notice
 * by reflection. The protected dropped-buffer counter is called directly, since this class shares
 * its package. Each reflective failure is rethrown as an unchecked IllegalStateException, so
 * callers handle no checked exceptions.
 */
package androidx.media3.exoplayer.video;

import android.view.Surface;

import androidx.media3.exoplayer.Renderer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches the MediaCodecVideoRenderer state that the app's video-sink listener acts on: the
 * display surface, the wake-up listener and the first-frame notice are private (reflection); the
 * protected dropped-buffer counter is called directly from this package.
 */
public final class VideoRendererAccess {

    private VideoRendererAccess() {
    }

    /**
     * Starts at the owner's runtime class and climbs getSuperclass until it reaches null,
     * returning the first declaration found. For example, if the renderer is a subclass of
     * MediaCodecVideoRenderer, the field is found on the second step. NoSuchFieldException is
     * thrown only after every class in the chain lacks the field.
     */
    private static Object read(Object owner, String name) throws ReflectiveOperationException {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    public static Surface displaySurface(MediaCodecVideoRenderer renderer) {
        try {
            return (Surface) read(renderer, "displaySurface");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Renderer.WakeupListener wakeupListener(MediaCodecVideoRenderer renderer) {
        try {
            return (Renderer.WakeupListener) read(renderer, "wakeupListener");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void notifyRenderedFirstFrame(MediaCodecVideoRenderer renderer) {
        try {
            // The lookup is made on MediaCodecVideoRenderer.class, not on the runtime class, so it
            // also finds the method for subclasses.
            Method method = MediaCodecVideoRenderer.class.getDeclaredMethod("notifyRenderedFirstFrame");
            method.setAccessible(true);
            method.invoke(renderer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void frameDropped(MediaCodecVideoRenderer renderer) {
        // Passing 0 and 1 counts one dropped buffer for each call.
        renderer.updateDroppedBufferCounters(0, 1);
    }
}
