package tier;

/** Gates of the flattened startup code. */
public final class Tier {

    public static int level = 309;
}
