package checks;

/** Gates of the flattened startup code. */
public final class Check {

    public static int poll() {
        return -1;
    }
}
