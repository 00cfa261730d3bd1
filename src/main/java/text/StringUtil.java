package text;

/**
 * Substring of a text.
 */
public class StringUtil {

    public static String substring(String text, int start, int end) {
        return text.substring(start, end);
    }
}
