package compare;

/** Gates of the flattened startup code. */
public final class CompareState {

    public static int level = 0;
}
