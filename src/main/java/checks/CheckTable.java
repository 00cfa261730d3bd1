package checks;

/** Opaque values and gates read by the flattened code. */
public final class CheckTable {
    public static int level() {
        return 0;
    }
}
