package weights;

/** Gates of the flattened startup code. */
public final class Weight {

    public static int level = 0;
}
