package depth;

/** Gates of the flattened startup code. */
public final class Depth {

    public static int level = -1;
}
