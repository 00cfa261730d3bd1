package bytes;

/**
 * Substring of a text.
 */
public class ByteSource {

    public static String substring(String text, int start, int end) {
        return text.substring(start, end);
    }
}
