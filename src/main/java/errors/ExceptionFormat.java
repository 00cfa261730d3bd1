package errors;

/**
 * Appends an exception to a message.
 */
public class ExceptionFormat {

    public static String appendException(Exception exception, StringBuilder builder) {
        return builder.append(exception).toString();
    }
}
