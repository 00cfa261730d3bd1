package ui;

/** Opaque values and gates read by the flattened code. */
public final class FocusUtils {
    public static int checkLevel() {
        return 0;
    }
}
