package words;

/** Gates of the flattened startup code. */
public final class WordState {

    public static int level = 1;
}
