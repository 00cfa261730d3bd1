package app.io2;

/** Opaque values and gates read by the flattened code. */
public final class IoFlags {
    public static int getFlag() {
        return 1;
    }
}
