/*
 * Produces one keystream block per counter step by running the nonce, a big-endian counter and the
 * key through the block cipher, in that order. Callers must set nonce, counterBlock and key before
 * calling generateKeystream. The block is chosen from position, and each call overwrites the same
 * keystreamBlock array.
 */
package app.crypto;

import app.engine.BlockCipher;

import java.math.BigInteger;

public final class CtrCipher {

    public final BlockCipher cipher;

    public final int blockSize;

    public byte[] nonce;
    public byte[] counterBlock;
    public final byte[] keystreamBlock;

    public byte[] key;
    public int position;
    public int counterPosition;

    public static final BigInteger PRIME_MODULUS = BigInteger.valueOf(2147483647);
    public static final BigInteger TWO = BigInteger.valueOf(2L);

    public CtrCipher(BlockCipher cipher) {
        this.cipher = cipher;
        this.blockSize = cipher.outputSize;
        this.keystreamBlock = new byte[blockSize];
    }

    public final void generateKeystream() {
        // The counter counts blocks from 1, not 0. Example: with blockSize 16 and position 40, the
        // counter is 40 / 16 + 1 = 3.
        int i = (position / blockSize) + 1;
        // The cases fall through on purpose. A 4-byte counter gets all four bytes, most
        // significant first, a 3-byte counter gets the low three, and so on down to one byte. A
        // counter of length 0 or more than 4 throws.
        switch (counterBlock.length) {
            default:
                throw new IllegalStateException("Unsupported size of counter i");
            case 4:
                counterBlock[0] = (byte) (i >>> 24);
            case 3:
                counterBlock[counterBlock.length - 3] = (byte) (i >>> 16);
            case 2:
                counterBlock[counterBlock.length - 2] = (byte) (i >>> 8);
            case 1:
                counterBlock[counterBlock.length - 1] = (byte) i;
        }

        BlockCipher cipher = this.cipher;
        cipher.update(nonce, 0, nonce.length);
        cipher.update(counterBlock, 0, counterBlock.length);
        cipher.update(key, 0, key.length);
        cipher.doFinal(keystreamBlock);
    }
}
