package seed;

/** Gates of the flattened startup code. */
public final class Seed {

    public static int level = 0;
}
