package probe;

/** Gates of the flattened startup code. */
public final class Probe {

    public static int poll() {
        return -1;
    }
}
