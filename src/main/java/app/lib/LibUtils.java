package app.lib;

/** Opaque values and gates read by the flattened code. */
public final class LibUtils {
    public static int getState() {
        return 0;
    }
}
