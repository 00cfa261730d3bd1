package adaptergate;

/** Opaque values and gates read by the flattened code. */
public final class AdapterGate {
    public static int level() {
        return 0;
    }
}
