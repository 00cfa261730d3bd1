package range;

/** Gates of the flattened startup code. */
public final class RangeState {

    public static int level = 0;
}
