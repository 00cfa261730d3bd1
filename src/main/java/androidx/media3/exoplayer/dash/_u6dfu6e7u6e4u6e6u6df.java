package androidx.media3.exoplayer.dash;

/** State resolvers of the flattened startup code. */
public final class _u6dfu6e7u6e4u6e6u6df {

    public static int _ۣ۟ۦۤ۟(String key) {
        return key.hashCode();
    }
}
