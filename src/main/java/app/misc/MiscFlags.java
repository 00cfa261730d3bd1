package app.misc;

/** Opaque values and gates read by the flattened code. */
public final class MiscFlags {
    public static int flagValue;
}
