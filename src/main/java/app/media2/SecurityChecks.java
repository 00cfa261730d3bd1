package app.media2;

/**
 * The gate passed before SynchronizedSecureRandom hands out random bytes; it returns normally so
 * the bytes are produced.
 */
public final class SecurityChecks {

    private SecurityChecks() {
    }

    public static void verify() {
    }
}
