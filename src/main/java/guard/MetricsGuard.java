package guard;

/** Opaque values and gates read by the flattened code. */
public final class MetricsGuard {
    public static int level() {
        return -1;
    }
}
