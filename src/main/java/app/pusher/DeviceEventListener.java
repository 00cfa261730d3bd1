package app.pusher;

/**
 * Told when a cast push has reached the renderer.
 */
public interface DeviceEventListener {
    void onCastSuccess();
}
