/*
 * Checked error for SPNEGO token handling, optionally wrapping an underlying cause.
 */
package auth.spnego;

public final class SpnegoException extends Exception {
    public SpnegoException(String message) {
        super(message);
    }

    public SpnegoException(String message, Throwable cause) {
        super(message,cause);
    }
}
