package seed;

/** Opaque values and gates read by the flattened code. */
public final class SeedSource {
    public static int value;
}
