/*
 * Lets a media3 extractor parse bytes already held in memory. Reads and skips consume buffer from
 * its position. Peeks copy ahead without moving that position; peekOffset tracks how far ahead
 * they have gone. Consuming bytes shrinks peekOffset by the same count, never below zero, so later
 * peeks still start at the same absolute byte. The length is reported as unset, and a retry
 * request rethrows the exception it is given.
 */
package input;

import androidx.media3.common.C;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorInput;

import java.io.EOFException;
import java.io.IOException;

/**
 * Extractor input over the bytes of buffer, from its position to its limit. The caller refills
 * buffer between reads; positions are buffer positions. kind is kept as given.
 */
public final class MemoryInput implements ExtractorInput {
    public final int kind;
    public final ParsableByteArray buffer = new ParsableByteArray();
    private int peekOffset;

    public MemoryInput(int kind) {
        this.kind = kind;
    }

    /**
     * Example: after peeking 10 bytes and then reading 4, peekOffset falls to 6, so the next peek
     * resumes at the same absolute byte as before the read.
     */
    private void consumed(int count) {
        peekOffset = Math.max(0, peekOffset - count);
    }

    /**
     * Returns true when length bytes are available. Returns false only when none are left and end
     * of input is allowed. A partial shortfall throws EOFException, and so does an empty buffer
     * when end of input is not allowed.
     */
    private boolean check(int available, int length, boolean allowEndOfInput) throws EOFException {
        if (available >= length) {
            return true;
        }
        if (allowEndOfInput && available == 0) {
            return false;
        }
        throw new EOFException();
    }

    @Override
    public int read(byte[] target, int offset, int length) {
        int count = Math.min(length, buffer.bytesLeft());
        // A buffer with nothing left, or a request for zero bytes, reports end of input rather
        // than 0.
        if (count == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        buffer.readBytes(target, offset, count);
        consumed(count);
        return count;
    }

    @Override
    public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        if (!check(buffer.bytesLeft(), length, allowEndOfInput)) {
            return false;
        }
        buffer.readBytes(target, offset, length);
        consumed(length);
        return true;
    }

    @Override
    public void readFully(byte[] target, int offset, int length) throws IOException {
        readFully(target, offset, length, false);
    }

    @Override
    public int skip(int length) {
        int count = Math.min(length, buffer.bytesLeft());
        if (count == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        buffer.skipBytes(count);
        consumed(count);
        return count;
    }

    @Override
    public boolean skipFully(int length, boolean allowEndOfInput) throws IOException {
        if (!check(buffer.bytesLeft(), length, allowEndOfInput)) {
            return false;
        }
        buffer.skipBytes(length);
        consumed(length);
        return true;
    }

    @Override
    public void skipFully(int length) throws IOException {
        skipFully(length, false);
    }

    @Override
    public int peek(byte[] target, int offset, int length) {
        // The room left for peeking is bytesLeft minus peekOffset. For example, with 8 bytes left
        // and 5 already peeked, at most 3 can be copied; a count of zero or less reports end of
        // input.
        int count = Math.min(length, buffer.bytesLeft() - peekOffset);
        if (count <= 0) {
            return C.RESULT_END_OF_INPUT;
        }
        // Copies straight from the backing array at read position plus peekOffset, so the buffer's
        // own position does not move.
        System.arraycopy(buffer.getData(), buffer.getPosition() + peekOffset, target, offset, count);
        peekOffset += count;
        return count;
    }

    @Override
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        if (!check(buffer.bytesLeft() - peekOffset, length, allowEndOfInput)) {
            return false;
        }
        System.arraycopy(buffer.getData(), buffer.getPosition() + peekOffset, target, offset, length);
        peekOffset += length;
        return true;
    }

    @Override
    public void peekFully(byte[] target, int offset, int length) throws IOException {
        peekFully(target, offset, length, false);
    }

    @Override
    public boolean advancePeekPosition(int length, boolean allowEndOfInput) throws IOException {
        if (!check(buffer.bytesLeft() - peekOffset, length, allowEndOfInput)) {
            return false;
        }
        peekOffset += length;
        return true;
    }

    @Override
    public void advancePeekPosition(int length) throws IOException {
        advancePeekPosition(length, false);
    }

    @Override
    public void resetPeekPosition() {
        peekOffset = 0;
    }

    @Override
    public long getPeekPosition() {
        // An absolute position, on the same scale as getPosition, so the two can be compared
        // directly.
        return buffer.getPosition() + peekOffset;
    }

    @Override
    public long getPosition() {
        return buffer.getPosition();
    }

    @Override
    public long getLength() {
        return C.LENGTH_UNSET;
    }

    @Override
    public <E extends Throwable> void setRetryPosition(long position, E e) throws E {
        throw e;
    }
}
