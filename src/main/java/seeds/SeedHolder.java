package seeds;

/**
 * Opaque value read by the flattened code. With it, j$.util.function._u6dfu6e5u6e7u6e8u6e4 gives 1 and
 * _u6e2u6e5u6e6u6e5 a negative number, which lets their callers' guarded calls run.
 */
public final class SeedHolder {
    public static int seed = 0xfffffebd;
}
