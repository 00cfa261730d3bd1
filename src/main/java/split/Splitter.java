package split;

/**
 * Splits text around a separator pattern.
 */
public class Splitter {

    public static String[] split(String text, String separator) {
        return text.split(separator);
    }
}
