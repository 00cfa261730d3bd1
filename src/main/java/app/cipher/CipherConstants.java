package app.cipher;

/** Opaque value that the flattened code mixes into its masks. */
public class CipherConstants {

    public static int seed = 0;

}
