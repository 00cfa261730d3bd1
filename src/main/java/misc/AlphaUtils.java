package misc;

/** Opaque values and gates read by the flattened code. */
public final class AlphaUtils {
    public static int getAlpha() {
        return -1;
    }
}
