package latch;

/** Gates of the flattened startup code. */
public final class Latch {

    public static int level = 0;
}
