package flags;

/** Gates of the flattened startup code. */
public final class Flags {

    public static int poll() {
        return 1;
    }
}
