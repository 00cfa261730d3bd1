package ranks;

/** Gates of the flattened startup code. */
public final class Rank {

    public static int level = 0;
}
