package core;

/** Opaque values and gates read by the flattened code. */
public final class Flags {
    public static int mask;
}
