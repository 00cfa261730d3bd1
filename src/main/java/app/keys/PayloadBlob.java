/*
 * Cipher parameters pairing an ImmutableBytes key and an int index with a copied data array. The
 * constructor always leaves signature null.
 */
package app.keys;

import app.crypto.CipherParams;

public final class PayloadBlob implements CipherParams {

    public final ImmutableBytes key;

    public final byte[] data;

    public final int index;

    public final byte[] signature;

    public PayloadBlob(ImmutableBytes key, int index, byte[] data) {

        this.key = key;
        this.data = org.bouncycastle.util.Arrays.clone(data);
        this.index = index;
        this.signature = null;
    }

}
