package androidx.media3.decoder.ffmpeg;

/** Opaque values and gates read by the flattened code. */
public final class _u6e7u6dfu6e5u6df {
    public static int _ۡۧۡۦ() {
        return 1;
    }
}
