package keys;

/** Opaque value that the flattened code mixes into its masks. */
public class KeyTable {

    public static int base = 0;

}
