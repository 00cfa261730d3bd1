package app.strings;

/** Outlined string-builder start. */
public final class StringBuilders {

    public static StringBuilder startWith(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }
}
