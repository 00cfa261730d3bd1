package androidx.media3.ui;

import android.graphics.Bitmap;

import java.lang.reflect.Method;

/**
 * Shows an image-output bitmap in a PlayerView: the step its own posted lambda runs (private, by
 * reflection).
 */
public final class PlayerViewAccess {

    private PlayerViewAccess() {
    }

    public static void showImage(PlayerView playerView, Bitmap bitmap) {
        try {
            Method method = PlayerView.class.getDeclaredMethod("lambda$onImageAvailable$1", Bitmap.class);
            method.setAccessible(true);
            method.invoke(playerView, bitmap);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
