package androidx.media3.exoplayer.drm;

import androidx.media3.common.Format;

import java.lang.reflect.Method;

/**
 * Runs the steps that DefaultDrmSessionManager's preacquired session reference posts to the
 * playback thread: acquiring the session for a format, and releasing it (private, by reflection).
 */
public final class DrmAccess {

    private DrmAccess() {
    }

    private static void call(Object reference, String name, Class<?>[] types, Object... args) {
        try {
            Method method = reference.getClass().getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(reference, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Acquires a session unless the manager is no longer prepared or the reference was released. */
    public static void acquire(Object preacquiredReference, Format format) {
        call(preacquiredReference, "lambda$acquire$0", new Class<?>[]{Format.class}, format);
    }

    /** Releases the reference's session once and removes the reference from its manager. */
    public static void release(Object preacquiredReference) {
        call(preacquiredReference, "lambda$release$1", new Class<?>[0]);
    }
}
