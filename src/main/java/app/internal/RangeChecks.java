package app.internal;

/** Bounds check for a slice of an array. */
public final class RangeChecks {

    /** Throws when offset..offset+count does not lie inside an array of the given length. */
    public static void checkBounds(long arrayLength, long offset, long count) {
        if ((offset | count) < 0 || offset > arrayLength || arrayLength - offset < count) {
            throw new ArrayIndexOutOfBoundsException("length=" + arrayLength + ", offset=" + offset + ", count=" + count);
        }
    }
}
