package androidx.media3.exoplayer.hls.playlist;

import android.net.Uri;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Runs a deferred media-playlist load of DefaultHlsPlaylistTracker's private playlist bundle: the
 * pending flag is cleared, then the load starts (both private, by reflection).
 */
public final class HlsPlaylistAccess {

    private HlsPlaylistAccess() {
    }

    public static void setLoadPending(Object playlistBundle, boolean pending) {
        try {
            Field field = playlistBundle.getClass().getDeclaredField("loadPending");
            field.setAccessible(true);
            field.setBoolean(playlistBundle, pending);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void loadPlaylistImmediately(Object playlistBundle, Uri uri) {
        try {
            Method method = playlistBundle.getClass().getDeclaredMethod("loadPlaylistImmediately", Uri.class);
            method.setAccessible(true);
            method.invoke(playlistBundle, uri);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
