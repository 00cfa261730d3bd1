/*
 * Creates a StringBuilder already holding one or two given strings, appended in order, so callers
 * can keep appending.
 */
package util;

/** Outlined string-builder start. */
public final class EngineType {
    private EngineType() {
    }

    public static StringBuilder newBuilder(String first) {
        return new StringBuilder(first);
    }

    public static StringBuilder newBuilder(String first, String second) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        return sb;
    }
}
