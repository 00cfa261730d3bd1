package app.playback;

/** Opaque values and gates read by the flattened code. */
public final class PlaybackKeyHolder {
    public static int computeKey() {
        return -1;
    }
}
