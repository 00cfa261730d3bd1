package functional;

/** Gates and outlined calls of the flattened startup code. */
public final class Builders {

    public static int level = 0;

    public static String asString(StringBuilder builder) {
        return builder.toString();
    }
}
