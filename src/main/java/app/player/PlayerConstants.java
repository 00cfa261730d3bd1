package app.player;

/** Opaque values and gates read by the flattened code. */
public final class PlayerConstants {
    public static int flagValue() {
        return 0;
    }

    public static int mask;
}
