package cipher;

/** Opaque values and gates read by the flattened code. */
public final class CipherConstants {
    public static int level() {
        return 0;
    }

    public static int level = 0;
}
