package gate;

/** Opaque values and gates read by the flattened code. */
public final class IndexGate {
    public static int isPositive() {
        return 1;
    }
}
