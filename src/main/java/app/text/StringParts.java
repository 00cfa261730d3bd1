package app.text;

/** Outlined string concatenations. */
public final class StringParts {

    public static String concatPair(String first, String second) {
        return first + second;
    }

    public static String appendAll(StringBuilder sb, int value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }
}
