package util;

/**
 * Start-up hook run after login; its callers take no result from it.
 */
public final class ConfigLoader {

    private ConfigLoader() {
    }

    public static void load() {
    }
}
