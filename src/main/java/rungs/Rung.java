package rungs;

/** Gates of the flattened startup code. */
public final class Rung {

    public static int level = 0;
}
