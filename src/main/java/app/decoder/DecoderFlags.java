package app.decoder;

/** Opaque values and gates read by the flattened code. */
public final class DecoderFlags {
    public static int flagValue;
}
