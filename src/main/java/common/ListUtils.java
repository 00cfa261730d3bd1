package common;

/** Opaque values and gates read by the flattened code. */
public final class ListUtils {
    public static int base;
}
