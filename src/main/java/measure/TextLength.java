package measure;

/**
 * Length of a text.
 */
public class TextLength {

    public static int of(String text) {
        return text.length();
    }
}
