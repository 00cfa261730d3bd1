package seeds;

/** Opaque values and gates read by the flattened code. */
public final class SeedHolder {
    public static int seed;
}
