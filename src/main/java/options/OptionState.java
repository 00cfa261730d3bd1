package options;

/** Gates of the flattened startup code. */
public final class OptionState {

    public static int level = 120;
}
