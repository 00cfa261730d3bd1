package app.guard;

/** Opaque value that the flattened code mixes into its masks. */
public class Flags {

    public static int BASE = 0;

}
