package compare;

/** Gates and outlined calls of the flattened startup code. */
public final class Comparer {

    public static int level = -1729152;

    public static boolean same(Object expected, String actual) {
        return expected.equals(actual);
    }
}
