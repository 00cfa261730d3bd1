package gate;

/** Opaque values and gates read by the flattened code. */
public final class CallGate {
    public static int level() {
        return 0;
    }
}
