/*
 * Decompresses bzip2 data from the wrapped stream block by block and serves the bytes through
 * read. nextBlock parses the stream and block headers through bits. decodeBlock undoes the
 * selector, Huffman, MTF and RUNA/RUNB coding into a byte block and builds the inverse
 * Burrows-Wheeler vector tt. read walks tt, expands the final run-length step and feeds each
 * output byte into the block CRC, which finishBlock checks before the next block loads.
 * Concatenated streams are read in turn, and each stream's combined CRC after its end marker is
 * skipped.
 */
package bzip2;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decompresses a bzip2 stream (one or more concatenated "BZh" streams): Huffman and MTF decoding
 * of each block, the inverse Burrows-Wheeler transform, the final run-length step, and a check of
 * each block's CRC.
 */
public final class Bzip2InputStream extends InputStream {
    /**
     * Big-endian CRC-32 table over polynomial 0x04c11db7, used for the block CRCs; entry i is the
     * CRC of byte i placed in the top byte.
     */
    private static final int[] CRC_TABLE = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int c = i << 24;
            for (int k = 0; k < 8; k++) {
                // Shifts left one bit, XORing in the polynomial when the bit shifted out was set.
                c = (c & 0x80000000) != 0 ? (c << 1) ^ 0x04c11db7 : c << 1;
            }
            CRC_TABLE[i] = c;
        }
    }

    private final InputStream in;
    /**
     * Bits read ahead, most significant first; only the low bitCount bits are still unread.
     */
    private long bitBuffer;
    private int bitCount;
    private int blockSize100k;
    /**
     * True before the first header and after each end-of-stream marker, so nextBlock then expects
     * a "BZh" header.
     */
    private boolean streamEnded = true;
    private boolean eof;

    /**
     * Each entry keeps an output byte in its low 8 bits and the index of the next entry above
     * them; null while no block is loaded.
     */
    private int[] tt;
    private int blockLength;
    private int tPos;
    private int produced;
    /**
     * Run-length state: after four equal output bytes, the next decoded byte is a repeat count,
     * held in repeatLeft for repeatByte.
     */
    private int lastByte = -1;
    private int sameCount;
    private int repeatLeft;
    private int repeatByte;
    private int blockCrc;
    private int expectedCrc;
    private final byte[] single = new byte[1];

    public Bzip2InputStream(InputStream in) {
        this.in = in;
    }

    @Override
    public int read() throws IOException {
        int n = read(single, 0, 1);
        return n < 0 ? -1 : single[0] & 0xff;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        // A zero-length read returns 0 without touching the stream.
        if (len == 0) {
            return 0;
        }
        int count = 0;
        while (count < len) {
            // Pending repeats drain first, so a run crossing a buffer boundary resumes on the next
            // call and enters the CRC before the block is finished.
            if (repeatLeft > 0) {
                buf[off + count++] = (byte) repeatByte;
                updateCrc(repeatByte);
                repeatLeft--;
                continue;
            }
            // A block's CRC is checked only after all its entries and repeats are emitted; a false
            // result from nextBlock means end of data.
            if (tt == null || produced >= blockLength) {
                if (tt != null) {
                    finishBlock();
                }
                if (!nextBlock()) {
                    break;
                }
                continue;
            }
            // Follows the vector: the low 8 bits give the output byte and the upper bits the next
            // index.
            tPos = tt[tPos];
            int b = tPos & 0xff;
            tPos >>>= 8;
            produced++;
            // This byte counts extra copies: the sequence a, a, a, a, 3 outputs seven a's.
            // lastByte is reset so the run count restarts.
            if (sameCount == 4) {
                repeatLeft = b;
                repeatByte = lastByte;
                sameCount = 0;
                lastByte = -1;
                continue;
            }
            if (b == lastByte) {
                sameCount++;
            } else {
                lastByte = b;
                sameCount = 1;
            }
            buf[off + count++] = (byte) b;
            updateCrc(b);
        }
        // Returns -1 only when no byte was written, so a short count can come before end of data.
        return count == 0 ? -1 : count;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }

    private void updateCrc(int b) {
        blockCrc = (blockCrc << 8) ^ CRC_TABLE[((blockCrc >>> 24) ^ b) & 0xff];
    }

    private void finishBlock() throws IOException {
        tt = null;
        // The running CRC starts at all ones and is complemented before it is compared with the
        // header value.
        if (~blockCrc != expectedCrc) {
            throw new IOException("bzip2 block CRC mismatch");
        }
    }

    private boolean nextBlock() throws IOException {
        if (eof) {
            return false;
        }
        // A stream starts with "BZh" and a digit from 1 to 9 giving the block size in units of
        // 100000 bytes; clearing bitCount starts the bit reader on this byte boundary.
        if (streamEnded) {
            int b = in.read();
            if (b < 0) {
                eof = true;
                return false;
            }
            if (b != 'B' || in.read() != 'Z' || in.read() != 'h') {
                throw new IOException("not a bzip2 stream");
            }
            int level = in.read() - '0';
            if (level < 1 || level > 9) {
                throw new IOException("bad bzip2 block size");
            }
            blockSize100k = level;
            bitCount = 0;
            streamEnded = false;
        }
        long magic = bits(48);
        // End-of-stream marker: the combined CRC that follows is skipped and the leftover padding
        // bits are dropped, then the next call tries a concatenated stream or reaches EOF.
        if (magic == 0x177245385090L) {
            bits(32);
            streamEnded = true;
            bitCount = 0;
            return nextBlock();
        }
        if (magic != 0x314159265359L) {
            throw new IOException("bad bzip2 block magic");
        }
        // Block header: a 32-bit expected CRC, one randomised flag that must be 0, and a 24-bit
        // origin pointer.
        expectedCrc = (int) bits(32);
        if (bits(1) != 0) {
            throw new IOException("randomised bzip2 blocks are not supported");
        }
        int origPtr = (int) bits(24);
        decodeBlock(origPtr);
        blockCrc = 0xffffffff;
        produced = 0;
        lastByte = -1;
        sameCount = 0;
        return true;
    }

    private void decodeBlock(int origPtr) throws IOException {
        // Symbol map: a 16-bit mask of 16-byte ranges, then one mask per set range, lists the used
        // bytes in ascending order. With only 0x41 and 0x42 used, bit 4 of the outer mask and bits
        // 1 and 2 of the inner mask give [0x41, 0x42].
        int[] seqToUnseq = new int[256];
        int inUse = 0;
        int used16 = (int) bits(16);
        for (int i = 0; i < 16; i++) {
            if ((used16 & (0x8000 >>> i)) != 0) {
                int used = (int) bits(16);
                for (int j = 0; j < 16; j++) {
                    if ((used & (0x8000 >>> j)) != 0) {
                        seqToUnseq[inUse++] = i * 16 + j;
                    }
                }
            }
        }
        if (inUse == 0) {
            throw new IOException("bzip2 block uses no symbols");
        }
        // Symbols are RUNA 0, RUNB 1, MTF indices 1 to inUse-1 as symbols 2 to inUse, and
        // end-of-block as inUse+1.
        int alphaSize = inUse + 2;
        int groups = (int) bits(3);
        int selectorCount = (int) bits(15);
        if (groups < 2 || groups > 6 || selectorCount < 1) {
            throw new IOException("bad bzip2 tables");
        }
        byte[] mtfGroups = new byte[groups];
        for (int i = 0; i < groups; i++) {
            mtfGroups[i] = (byte) i;
        }
        // Selectors are MTF-coded in unary: the count of 1 bits picks position j, which then moves
        // to the front. From [0, 1, 2], the bits 1 0 give group 1 and leave [1, 0, 2].
        byte[] selectors = new byte[selectorCount];
        for (int i = 0; i < selectorCount; i++) {
            int j = 0;
            while (bits(1) != 0) {
                if (++j >= groups) {
                    throw new IOException("bad bzip2 selector");
                }
            }
            byte v = mtfGroups[j];
            System.arraycopy(mtfGroups, 0, mtfGroups, 1, j);
            mtfGroups[0] = v;
            selectors[i] = v;
        }
        int[][] limit = new int[groups][];
        int[][] base = new int[groups][];
        int[][] perm = new int[groups][];
        int[] minLen = new int[groups];
        for (int g = 0; g < groups; g++) {
            int[] lengths = new int[alphaSize];
            // Code lengths are delta-coded from a 5-bit start: for each symbol, bits 10 add one,
            // bits 11 subtract one, and a 0 ends it; every length must stay within 1 to 20.
            int len = (int) bits(5);
            for (int s = 0; s < alphaSize; s++) {
                while (true) {
                    if (len < 1 || len > 20) {
                        throw new IOException("bad bzip2 code length");
                    }
                    if (bits(1) == 0) {
                        break;
                    }
                    len += bits(1) == 0 ? 1 : -1;
                }
                lengths[s] = len;
            }
            buildTable(lengths, alphaSize, g, limit, base, perm, minLen);
        }

        // Level 9 gives 900000 bytes, which keeps i << 8 in the vector within an int.
        int maxBlock = blockSize100k * 100000;
        int[] counts = new int[256];
        byte[] block = new byte[maxBlock];
        int[] mtf = new int[256];
        for (int i = 0; i < 256; i++) {
            mtf[i] = i;
        }
        int length = 0;
        int eob = inUse + 1;
        int selectorIndex = 0;
        int groupLeft = 0;
        int group = 0;
        int runLength = 0;
        int runBit = 1;
        while (true) {
            // Each selector covers 50 symbols, and running out of selectors first is an error.
            if (groupLeft == 0) {
                if (selectorIndex >= selectorCount) {
                    throw new IOException("bzip2 selectors exhausted");
                }
                group = selectors[selectorIndex++];
                groupLeft = 50;
            }
            groupLeft--;
            int sym = decodeSymbol(limit[group], base[group], perm[group], minLen[group]);
            // RUNA and RUNB spell a run length in bijective base 2: RUNA adds runBit, RUNB adds
            // twice runBit, and runBit then doubles. So RUNB then RUNA gives 2 + 2 = 4 copies.
            if (sym == 0 || sym == 1) {
                runLength += (sym + 1) * runBit;
                runBit <<= 1;
                if (runLength > maxBlock) {
                    throw new IOException("bzip2 run too long");
                }
                continue;
            }
            // Any other symbol ends the pending run, which repeats the byte at the front of the
            // MTF list.
            if (runLength > 0) {
                int value = seqToUnseq[mtf[0]];
                if (length + runLength > maxBlock) {
                    throw new IOException("bzip2 block too long");
                }
                counts[value] += runLength;
                while (runLength-- > 0) {
                    block[length++] = (byte) value;
                }
                runLength = 0;
                runBit = 1;
            }
            if (sym == eob) {
                break;
            }
            // Symbol s stands for MTF index s-1; that entry moves to the front and its byte is
            // emitted.
            int index = sym - 1;
            int front = mtf[index];
            System.arraycopy(mtf, 0, mtf, 1, index);
            mtf[0] = front;
            int value = seqToUnseq[front];
            if (length >= maxBlock) {
                throw new IOException("bzip2 block too long");
            }
            counts[value]++;
            block[length++] = (byte) value;
        }
        // origPtr must name a row of the block; an empty block accepts only 0.
        if (origPtr < 0 || origPtr >= Math.max(1, length)) {
            throw new IOException("bad bzip2 origin pointer");
        }
        // start[c] is the first sorted position of byte c, taken from the cumulative counts.
        int[] start = new int[256];
        for (int i = 0, sum = 0; i < 256; i++) {
            start[i] = sum;
            sum += counts[i];
        }
        int[] vector = new int[length];
        for (int i = 0; i < length; i++) {
            vector[i] = block[i] & 0xff;
        }
        // Each row i is linked from the sorted position of its byte, which gives the order used to
        // walk the block forward.
        for (int i = 0; i < length; i++) {
            vector[start[block[i] & 0xff]++] |= i << 8;
        }
        tt = vector;
        blockLength = length;
        tPos = length == 0 ? 0 : vector[origPtr] >>> 8;
    }

    /**
     * Builds canonical Huffman tables for group g: perm lists symbols by length and then by
     * symbol, limit[len] is the largest code of that length, and base[len] maps a code to its perm
     * index. With lengths a=1, b=2 and c=2, perm is [a, b, c]; bit 0 decodes a, and bits 10 give
     * code 2 at length 2, index 2 + (-1) = 1, which is b.
     */
    private static void buildTable(int[] lengths, int alphaSize, int g, int[][] limit, int[][] base, int[][] perm,
                                   int[] minLen) {
        int min = 32;
        int max = 0;
        for (int i = 0; i < alphaSize; i++) {
            min = Math.min(min, lengths[i]);
            max = Math.max(max, lengths[i]);
        }
        int[] p = new int[alphaSize];
        int pp = 0;
        for (int len = min; len <= max; len++) {
            for (int s = 0; s < alphaSize; s++) {
                if (lengths[s] == len) {
                    p[pp++] = s;
                }
            }
        }
        // Sized 22 because lengths are at most 20.
        int[] countByLength = new int[22];
        for (int i = 0; i < alphaSize; i++) {
            countByLength[lengths[i]]++;
        }
        int[] lim = new int[22];
        int[] bas = new int[22];
        int code = 0;
        int index = 0;
        for (int len = min; len <= max; len++) {
            bas[len] = index - code;
            code += countByLength[len];
            index += countByLength[len];
            lim[len] = code - 1;
            code <<= 1;
        }
        // Lengths past max accept any code, which leaves the range check in decodeSymbol to reject
        // it.
        for (int len = max + 1; len < 22; len++) {
            lim[len] = Integer.MAX_VALUE;
        }
        limit[g] = lim;
        base[g] = bas;
        perm[g] = p;
        minLen[g] = min;
    }

    /**
     * Reads min bits, then adds one bit at a time until the code is within that length's limit; it
     * fails past 20 bits or when the index falls outside perm.
     */
    private int decodeSymbol(int[] limit, int[] base, int[] perm, int min) throws IOException {
        int len = min;
        int code = (int) bits(min);
        while (len <= 20) {
            if (code <= limit[len]) {
                int index = code + base[len];
                if (index < 0 || index >= perm.length) {
                    throw new IOException("bad bzip2 Huffman code");
                }
                return perm[index];
            }
            code = (code << 1) | (int) bits(1);
            len++;
        }
        throw new IOException("bad bzip2 Huffman code");
    }

    /**
     * Returns the next n bits, most significant first, pulling whole bytes as needed; with 0xA5
     * loaded, bits(3) returns 5. Since n is at most 48, no more than 55 live bits are ever held,
     * and truncated input throws EOFException.
     */
    private long bits(int n) throws IOException {
        while (bitCount < n) {
            int b = in.read();
            if (b < 0) {
                throw new EOFException("truncated bzip2 stream");
            }
            bitBuffer = (bitBuffer << 8) | b;
            bitCount += 8;
        }
        bitCount -= n;
        return (bitBuffer >>> bitCount) & ((1L << n) - 1);
    }
}
