package phase;

/** Gates of the flattened startup code. */
public final class Phase {

    public static int level = 0;
}
