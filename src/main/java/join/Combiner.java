package join;

/**
 * Starts a StringBuilder with two parts.
 */
public class Combiner {

    public static StringBuilder combine(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
