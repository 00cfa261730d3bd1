/*
 * Cipher parameters holding their own copy of the given bytes, so later changes to the caller's
 * array are not seen.
 */
package app.keys;

import app.crypto.CipherParams;

public class ImmutableBytes implements CipherParams {
    public final byte[] bytes;

    public ImmutableBytes(byte[] data) {
        byte[] p = data;

        int length = p.length;
        this.bytes = new byte[length];

        byte[] c = p;
        byte[] o = this.bytes;

        System.arraycopy(c, 0, o, 0, length);
    }

}
