package pulse;

/** Gates of the flattened startup code. */
public final class Pulse {

    public static int level = 0;
}
