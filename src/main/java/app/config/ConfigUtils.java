package app.config;

/** Opaque values and gates read by the flattened code. */
public final class ConfigUtils {
    public static int flagValue() {
        return 1;
    }
}
