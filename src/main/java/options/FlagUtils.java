package options;

/** Gates of the flattened startup code. */
public final class FlagUtils {

    public static int level = 0;
}
