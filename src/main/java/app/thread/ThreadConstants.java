package app.thread;

/** Opaque value that the flattened code mixes into its masks. */
public class ThreadConstants {

    public static int seed = 0;

}
