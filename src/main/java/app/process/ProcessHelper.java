package app.process;

/** Opaque values and gates read by the flattened code. */
public final class ProcessHelper {
    public static int getState() {
        return 0;
    }
}
