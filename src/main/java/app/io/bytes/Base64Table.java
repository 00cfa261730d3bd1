/*
 * Index i holds the character for the 6-bit value i.
 */
package app.io.bytes;

/** The standard base64 alphabet. */
public final class Base64Table {
    public static final byte[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
}
