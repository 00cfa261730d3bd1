package app.flags;

/**
 * Gate read before the speed-colour call; a value of zero or more lets the call run.
 */
public final class Flags {

    private Flags() {
    }

    public static int value() {
        return 0;
    }
}
