/*
 * Reads and writes three private fields of SphericalGLSurfaceView by reflection: the surface
 * texture, the surface and the list of surface listeners. Each access looks the field up again and
 * makes it accessible. ReflectiveOperationException is passed on to the caller, not wrapped.
 */
package androidx.media3.exoplayer.video.spherical;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.lang.reflect.Field;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reads and writes SphericalGLSurfaceView's private surface texture, surface and surface-listener
 * list (by reflection), for the step that installs a new surface texture.
 */
public final class SphericalGLSurfaceViewAccess {

    private SphericalGLSurfaceViewAccess() {
    }

    private static Field field(String name) throws ReflectiveOperationException {
        Field f = SphericalGLSurfaceView.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    public static SurfaceTexture texture(SphericalGLSurfaceView view) throws ReflectiveOperationException {
        return (SurfaceTexture) field("surfaceTexture").get(view);
    }

    public static Surface surface(SphericalGLSurfaceView view) throws ReflectiveOperationException {
        return (Surface) field("surface").get(view);
    }

    /**
     * Replaces both fields without releasing the old texture or surface. Callers that need to
     * release them read them first through texture() and surface().
     */
    public static void setSurface(SphericalGLSurfaceView view, SurfaceTexture texture, Surface surface)
            throws ReflectiveOperationException {
        field("surfaceTexture").set(view, texture);
        field("surface").set(view, surface);
    }

    @SuppressWarnings("unchecked")
    public static CopyOnWriteArrayList<SphericalGLSurfaceView.VideoSurfaceListener> listeners(SphericalGLSurfaceView view)
            throws ReflectiveOperationException {
        // Returns the view's own list, so listeners added or removed through it change the view's
        // set. The unchecked cast is not verified at runtime.
        return (CopyOnWriteArrayList<SphericalGLSurfaceView.VideoSurfaceListener>) field("videoSurfaceListeners").get(view);
    }
}
