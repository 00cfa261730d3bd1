package masks;

/** Opaque values and gates read by the flattened code. */
public final class MaskHolder {
    public static int mask;
}
