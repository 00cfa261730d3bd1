package flags;

/** Opaque values and gates read by the flattened code. */
public final class FlagUtils {
    public static int check() {
        return 0;
    }
}
