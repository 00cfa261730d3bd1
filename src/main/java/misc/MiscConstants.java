package misc;

/** Opaque values and gates read by the flattened code. */
public final class MiscConstants {
    public static int getThreshold() {
        return -1;
    }
}
