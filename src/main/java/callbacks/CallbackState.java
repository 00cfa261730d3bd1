package callbacks;

/** Gates of the flattened startup code. */
public final class CallbackState {

    public static int level = 0;

    public static int poll() {
        return -1;
    }
}
