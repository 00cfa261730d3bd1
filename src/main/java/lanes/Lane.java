package lanes;

/** Gates of the flattened startup code. */
public final class Lane {

    public static int level = 0;
}
