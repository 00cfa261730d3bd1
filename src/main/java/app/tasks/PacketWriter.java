package app.tasks;

/** Argument checks for the math helpers. */
public final class PacketWriter {
    public static long checkNonNegative(long value, String role) {
        if (value < 0) {
            throw new IllegalArgumentException(role + " (" + value + ") must be >= 0");
        }
        return value;
    }
}
