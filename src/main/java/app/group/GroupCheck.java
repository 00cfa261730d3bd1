package app.group;

/**
 * Gate read before the live start-up call; a negative value lets the call run.
 */
public final class GroupCheck {

    private GroupCheck() {
    }

    public static int value() {
        return -1;
    }
}
