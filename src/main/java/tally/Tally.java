package tally;

/** Gates of the flattened startup code. */
public final class Tally {

    public static int level = -721;
}
