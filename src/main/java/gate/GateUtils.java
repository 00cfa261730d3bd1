package gate;

/** Opaque values and gates read by the flattened code. */
public final class GateUtils {
    public static int check() {
        return 1;
    }
}
