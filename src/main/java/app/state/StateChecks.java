package app.state;

/** Opaque values and gates read by the flattened code. */
public final class StateChecks {
    public static int getValue() {
        return 1;
    }
}
