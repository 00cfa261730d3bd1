package grid;

/** Gates of the flattened startup code. */
public final class Grid {

    public static int level = 1;

    public static int poll() {
        return -1;
    }
}
