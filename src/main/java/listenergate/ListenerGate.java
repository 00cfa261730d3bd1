package listenergate;

/** Opaque values and gates read by the flattened code. */
public final class ListenerGate {
    public static int level() {
        return -1;
    }
}
