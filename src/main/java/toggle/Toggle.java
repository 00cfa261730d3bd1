package toggle;

/** Gates of the flattened startup code. */
public final class Toggle {

    public static int level = 0;
}
