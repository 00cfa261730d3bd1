package ratio;

/** Gates of the flattened startup code. */
public final class Ratio {

    public static int level = 0;
}
