package live;

/** Gates of the flattened startup code. */
public final class LiveState {

    public static int level = -296;
}
