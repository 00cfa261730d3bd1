package seeds;

/** Opaque values and gates read by the flattened code. */
public final class SeedTable {
    public static int base;
}
