package bytes;

/** Opaque values and gates read by the flattened code. */
public final class ByteConstants {
    public static int keyValue;
}
