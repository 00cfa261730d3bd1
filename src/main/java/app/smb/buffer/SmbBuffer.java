/*
 * Bytes are appended at writePosition and the unread ones lie between readPosition and
 * writePosition; every write first goes through ensure to grow data.
 */
package app.smb.buffer;

import app.binary.BufferWriter;

/** Growable byte buffer for SMB packets; written at the end, read from readPosition. */
public class SmbBuffer extends BufferWriter {
    public byte[] data = new byte[256];
    public int readPosition;
    public int writePosition;

    public int available() {
        return writePosition - readPosition;
    }

    /** Appends the unread bytes of buffer. */
    public void write(SmbBuffer buffer) {
        // Copies buffer's unread bytes but leaves its readPosition unchanged.
        finishWith(buffer.available(), java.util.Arrays.copyOfRange(buffer.data, buffer.readPosition, buffer.writePosition));
    }

    @Override
    public BufferWriter finishWith(int count, byte[] bytes) {
        ensure(count);
        System.arraycopy(bytes, 0, data, writePosition, count);
        writePosition += count;
        return this;
    }

    @Override
    public void writeByte(byte b) {
        ensure(1);
        data[writePosition++] = b;
    }

    private void ensure(int extra) {
        if (data.length - writePosition < extra) {
            // Grows to at least double: 256 bytes with 250 written and 10 more needed become 512.
            data = java.util.Arrays.copyOf(data, Math.max(data.length * 2, writePosition + extra));
        }
    }
}
