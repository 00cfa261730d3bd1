package text;

/** Outlined calls of the flattened startup code. */
public final class Lengths {

    public static int length(StringBuilder builder) {
        return builder.length();
    }
}
