package values;

/** Gates of the flattened startup code. */
public final class ValueState {

    public static int level = 0;
}
