package states;

/** Gates of the flattened startup code. */
public final class StateValue {

    public static int level = -1;
}
