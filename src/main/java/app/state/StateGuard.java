package app.state;

/** Opaque values and gates read by the flattened code. */
public final class StateGuard {
    public static int checkValue() {
        return 0;
    }
}
