package pivot;

/** Gates of the flattened startup code. */
public final class Pivot {

    public static int level = -841;
}
