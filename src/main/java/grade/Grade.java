package grade;

/** Gates of the flattened startup code. */
public final class Grade {

    public static int level = 75;
}
