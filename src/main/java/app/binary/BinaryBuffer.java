/*
 * Byte buffer that appends values at writePosition and reads them back from readPosition, so the
 * bytes between the two are what remains to read. Writes grow the array through ensureCapacity.
 * Reads fail with DeviceUtils when fewer bytes remain than were asked for.
 */
package app.binary;

import app.reader.ByteSource;

import java.nio.charset.Charset;

/**
 * Growable byte buffer with separate read and write positions; multi-byte values follow its
 * Endianness.
 */
public class BinaryBuffer implements ByteSource {
    /**
     * May be longer than the written bytes; only indices below writePosition hold data.
     */
    public byte[] data;
    public int readPosition;
    public int writePosition;
    public Endianness endianness;

    public BinaryBuffer() {
        this.data = new byte[64];
        this.endianness = Endianness.LITTLE;
    }

    /** The given bytes are readable from the start; with copy they are copied first. */
    public BinaryBuffer(byte[] data, boolean copy, Endianness endianness) {
        this.data = copy ? data.clone() : data;
        this.endianness = endianness;
        // The read position starts at 0, so the whole array is available at once.
        this.writePosition = data.length;
    }

    public int available() {
        return writePosition - readPosition;
    }

    public byte readByte() throws DeviceUtils {
        byte[] one = new byte[1];
        readRaw(1, one);
        return one[0];
    }

    public void readRaw(int length, byte[] dest) throws DeviceUtils {
        if (available() < length) {
            throw new DeviceUtils("NoMoreData");
        }
        System.arraycopy(data, readPosition, dest, 0, length);
        readPosition += length;
    }

    public void writeRaw(int length, byte[] src) {
        ensureCapacity(length);
        System.arraycopy(src, 0, data, writePosition, length);
        writePosition += length;
    }

    /** Writes the low 16 bits of the value. */
    public void putInt(int value) {
        endianness.writeUnsignedShort(this, value & 0xFFFF);
    }

    /** Writes the low 32 bits of the value. */
    public void putLong(long value) {
        byte[] b = new byte[4];
        for (int i = 0; i < 4; i++) {
            // With endianness kind 0 the most significant byte goes first, and otherwise the least
            // significant does. For 0x01020304, kind 0 writes 01 02 03 04, and other kinds write
            // 04 03 02 01.
            int shift = endianness.kind == 0 ? (3 - i) * 8 : i * 8;
            b[i] = (byte) (value >> shift);
        }
        writeRaw(4, b);
    }

    public void putBytes(int length, byte[] src) {
        writeRaw(length, src);
    }

    public void putString(String value, Charset charset) {
        byte[] b = value.getBytes(charset);
        writeRaw(b.length, b);
    }

    private void ensureCapacity(int extra) {
        if (data.length - writePosition < extra) {
            // Doubles the array or grows it to exactly what is needed, whichever is larger. With
            // 64 bytes and 60 written, 10 more gives 128 and 200 more gives 260.
            byte[] grown = new byte[Math.max(data.length * 2, writePosition + extra)];
            System.arraycopy(data, 0, grown, 0, writePosition);
            data = grown;
        }
    }
}
