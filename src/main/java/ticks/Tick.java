package ticks;

/** Gates of the flattened startup code. */
public final class Tick {

    public static int level = -5448;
}
