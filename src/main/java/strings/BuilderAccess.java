package strings;

/**
 * Text of a string builder.
 */
public class BuilderAccess {

    public static String asString(Object builder) {
        return builder.toString();
    }
}
