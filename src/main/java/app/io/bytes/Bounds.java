/*
 * Rejects a slice of byteCount bytes at offset that does not fit in size.
 */
package app.io.bytes;

/** Range checks for byte slices. */
public final class Bounds {
    public static void checkRange(long size, long offset, long byteCount) {
        // The OR is negative when either value is, and the subtraction avoids overflow in offset +
        // byteCount.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }
}
