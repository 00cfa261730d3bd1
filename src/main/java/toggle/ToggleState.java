package toggle;

/** Opaque values and gates read by the flattened code. */
public final class ToggleState {
    public static int current() {
        return 1;
    }
}
