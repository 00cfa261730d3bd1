package axis;

/** Gates of the flattened startup code. */
public final class Axis {

    public static int level = 0;
}
