package yard;

/** Gates of the flattened startup code. */
public final class Yard {

    public static int level = -125946;
}
