package hinge;

/** Gates of the flattened startup code. */
public final class Hinge {

    public static int level = 0;
}
