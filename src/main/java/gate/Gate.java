package gate;

/** Gates of the flattened startup code. */
public final class Gate {

    public static int level = 0;

    public static boolean isActive() {
        return false;
    }
}
