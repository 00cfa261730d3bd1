/*
 * Pairs an int tag with a private copy of a byte array so it can act as a value key. Two keys are
 * equal only when their tags match and their bytes match one by one.
 */
package app.keys;

import java.util.Arrays;

public final class ByteArrayKey {

    public final byte[] bytes;

    public final int tag;

    public ByteArrayKey(int tag, byte[] data) {

        // Copying means later writes to the caller's array do not change this key's equality or
        // hash.
        this.bytes = org.bouncycastle.util.Arrays.clone(data);
        this.tag = tag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ByteArrayKey)) {
            return false;
        }
        ByteArrayKey arr2 = (ByteArrayKey) obj;

        if (arr2.tag != this.tag) {
            return false;
        }

        byte[] byteArray = arr2.bytes;
        return Arrays.equals(this.bytes, byteArray);
    }

    @Override
    public final int hashCode() {
        byte[] bArr = this.bytes;
        int fastHash = 0;
        if (bArr == null) {
            fastHash = 0;
        } else {
            int x = bArr.length;
            // Walks the bytes from last to first, starting at length + 1 and multiplying by 257
            // before XORing each signed byte. For example, {1} gives (2 * 257) ^ 1 = 515.
            int i = x + 1;
            while (--x >= 0) {
                i = (i * 257) ^ bArr[x];
            }

            fastHash = i;
        }
        return this.tag ^ fastHash;
    }
}
