package app.masks;

/** Opaque values and gates read by the flattened code. */
public final class CodecMask {
    public static int value;
}
