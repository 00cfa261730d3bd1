package meter;

/** Gates of the flattened startup code. */
public final class Meter {

    public static int level = 0;
}
