package app.common;

/** Opaque values and gates read by the flattened code. */
public final class CommonKeyHolder {
    public static int seed;
}
