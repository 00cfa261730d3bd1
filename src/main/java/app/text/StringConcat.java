package app.text;

/** Outlined string concatenation. */
public final class StringConcat {

    public static String of(String a, String b, String c) {
        return a + b + c;
    }
}
