package listgate;

/** Opaque values and gates read by the flattened code. */
public final class ListGate {
    public static int level() {
        return 0;
    }
}
