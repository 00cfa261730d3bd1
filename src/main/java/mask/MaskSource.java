package mask;

/** Opaque values and gates read by the flattened code. */
public final class MaskSource {
    public static int value;
}
