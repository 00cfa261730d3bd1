package app.flow;

/** Opaque values and gates read by the flattened code. */
public final class FlowGuard {
    public static int checkValue() {
        return -1;
    }
}
