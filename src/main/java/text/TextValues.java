package text;

/**
 * Hidden-text lookups of the settings list.
 */
public class TextValues {

    /** Returns the text as it stands, undecoded. */
    public static String resolve(String text) {
        return text;
    }
}
