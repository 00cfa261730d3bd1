package app.media4;

/** Opaque values and gates read by the flattened code. */
public final class TextCodec {
    public static int codecFlag;
}
