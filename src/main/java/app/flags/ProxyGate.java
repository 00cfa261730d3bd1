package app.flags;

/** Opaque values and gates read by the flattened code. */
public final class ProxyGate {
    public static int level() {
        return 1;
    }
}
