package app.volume;

/** Opaque values and gates read by the flattened code. */
public final class VolumeConstants {
    public static int checkValue() {
        return 0;
    }

    public static int flagValue() {
        return 0;
    }
}
