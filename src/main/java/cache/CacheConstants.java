package cache;

/** Opaque values and gates read by the flattened code. */
public final class CacheConstants {
    public static int key;
}
