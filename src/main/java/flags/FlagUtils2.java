package flags;

/** Opaque values and gates read by the flattened code. */
public final class FlagUtils2 {
    public static int status() {
        return 0;
    }
}
