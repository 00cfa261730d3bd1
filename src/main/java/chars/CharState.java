package chars;

/** Gates of the flattened startup code. */
public final class CharState {

    public static int level = -1731998;
}
