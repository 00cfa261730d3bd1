package builder;

/**
 * Starts a StringBuilder with two parts.
 */
public class Builders {

    public static StringBuilder of(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
