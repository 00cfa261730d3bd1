package cache;

/** Gates of the flattened startup code. */
public final class CacheFlags {

    public static int level = 29;
}
