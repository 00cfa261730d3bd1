/*
 * Copies a byte array to a new length, truncating it or padding it with zeros.
 */
package arrays;

import java.util.Arrays;

/**
 * Copies byte arrays.
 */
public class ByteArrays {

    public static byte[] copyOf(byte[] bytes, int length) {
        return Arrays.copyOf(bytes, length);
    }
}
