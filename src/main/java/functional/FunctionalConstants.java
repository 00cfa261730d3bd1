package functional;

/** Opaque values and gates read by the flattened code. */
public final class FunctionalConstants {
    public static int getFlag() {
        return 1;
    }
}
