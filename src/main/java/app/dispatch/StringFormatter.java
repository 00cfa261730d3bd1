package app.dispatch;

/**
 * Small string joins used by the dialogs' status and log lines.
 */
public final class StringFormatter {
    private StringFormatter() {
    }

    /** prefix, the number, suffix: concat(57, "A ", "%") gives "A 57%". */
    public static String concat(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** Appends text and end to the builder and returns the whole text. */
    public static String build(StringBuilder builder, String text, String end) {
        return builder.append(text).append(end).toString();
    }
}
