package cells;

/** Gates of the flattened startup code. */
public final class Cell {

    public static int level = 0;
}
