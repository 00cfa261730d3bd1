package app.io2;

/** Opaque values and gates read by the flattened code. */
public final class LiveUtils {
    public static int seed;
}
