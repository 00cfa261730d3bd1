package locks;

/** Gates of the flattened startup code. */
public final class LockState {

    public static int level = 1;
}
