package matching;

/**
 * Suffix test of a text.
 */
public class TextMatcher {

    public static boolean endsWith(String text, String suffix) {
        return text.endsWith(suffix);
    }
}
