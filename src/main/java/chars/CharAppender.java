package chars;

/** Gates, no-op side calls and outlined calls of the flattened startup code. */
public final class CharAppender {

    public static int level = 0;

    public static void refresh() {
    }

    public static void append(StringBuilder builder, char c) {
        builder.append(c);
    }
}
