package androidx.media3.decoder.ffmpeg;

/** Opaque values and gates read by the flattened code. */
public final class _u6dfu6e0u6e2u6e7u6e2 {
    public static int _ۢۢۡۤ() {
        return 1;
    }

    public static int _۟ۡۨۤۥ(String key) {
        return key.hashCode();
    }
}
