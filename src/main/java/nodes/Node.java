package nodes;

/** Gates of the flattened startup code. */
public final class Node {

    public static int level = 5791;
}
