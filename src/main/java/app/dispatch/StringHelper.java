package app.dispatch;

/**
 * Starts a string builder with prefix, number and suffix, for callers that append more.
 */
public final class StringHelper {

    private StringHelper() {
    }

    public static StringBuilder prefixed(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
