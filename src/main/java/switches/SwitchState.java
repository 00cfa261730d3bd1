package switches;

/** Opaque values and gates read by the flattened code. */
public final class SwitchState {
    public static int current() {
        return 1;
    }
}
