package util;

/**
 * Start-up hook run after login; its callers take no result from it.
 */
public final class SessionPreloader {

    private SessionPreloader() {
    }

    public static void preload() {
    }
}
