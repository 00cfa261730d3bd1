package counter;

/** Gates of the flattened startup code. */
public final class Counter {

    public static int level = 1;
}
