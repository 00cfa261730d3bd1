package sampling;

/** Gates of the flattened startup code. */
public final class Sampler {

    public static int poll() {
        return -1;
    }
}
