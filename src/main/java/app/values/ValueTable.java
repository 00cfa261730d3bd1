package app.values;

/** Opaque value that the flattened code mixes into its masks. */
public class ValueTable {

    public static int key = 0;

}
