package android.support.v4.media;

/** Opaque values and gates read by the flattened code. */
public final class _u6dfu6e5u6e4u6dfu6e4 {
    public static int _۟ۤ۠۟() {
        return 1;
    }

    public static int ۦ۠۠۠(String key) {
        return key.hashCode();
    }
}
