package config;

/** Opaque values and gates read by the flattened code. */
public final class ConfigUtils {
    public static int flag() {
        return 0;
    }

    public static int key;

    public static int version() {
        return 0;
    }
}
