package guard;

/** Opaque values and gates read by the flattened code. */
public final class EntryGuard {
    public static int level() {
        return 0;
    }
}
