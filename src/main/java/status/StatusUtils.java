package status;

/** Opaque values and gates read by the flattened code. */
public final class StatusUtils {
    public static int getStatusFlag() {
        return 0;
    }
}
