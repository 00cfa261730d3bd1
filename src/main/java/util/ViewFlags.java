package util;

/** Opaque values and gates read by the flattened code. */
public final class ViewFlags {
    public static int getFlag() {
        return 0;
    }
}
