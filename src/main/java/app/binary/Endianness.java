/*
 * Holds a byte order and reads or writes multi-byte integers and UTF-16 text through a
 * BinaryBuffer in that order. The instance methods switch on kind: 0 takes the big-endian branch,
 * and every other value, including the 1 of LITTLE, takes the little-endian branch. Each read
 * takes its bytes with readRaw calls on the buffer, so reads consume the buffer in call order.
 * Each write builds the complete byte array first and then hands it to writeRaw in one call. The
 * static string helpers ignore kind and leave decoding to the charset they are given.
 */
package app.binary;

import app.audio.decoder.DecoderUtil;
import app.reader.ByteSource;
import app.util.Charsets;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/** Byte order used to read and write multi-byte values. */
public final class Endianness {
    public static final byte[] ZERO_PAIR = new byte[]{0, 0};
    public static final Endianness LITTLE = new Endianness(1);
    public static final Endianness BIG = new Endianness(0);
    /**
     * 0 means big endian; any other value is treated as little endian by every switch below.
     */
    public final int kind;

    public Endianness(int kind) {
        this.kind = kind;
    }

    // Reads two-byte units until a zero pair is met.
    public static String readNullTerminatedString(ByteSource source, Charset charset) throws DeviceUtils {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] pair = new byte[2];
        // The terminating zero pair is consumed but not kept. A zero in only one byte of a pair
        // does not end the loop, which suits two-byte encodings such as UTF-16.
        source.readRaw(pair.length, pair);
        while (pair[0] != 0 || pair[1] != 0) {
            byteArrayOutputStream.write(pair, 0, pair.length);
            source.readRaw(2, pair);
        }
        return new String(byteArrayOutputStream.toByteArray(), charset);
    }

    public static String readFixedString(BinaryBuffer buffer, int length, Charset charset) throws DeviceUtils {
        // length counts two-byte units, so length 3 reads 6 bytes.
        byte[] bytes = new byte[length * 2];
        buffer.readRaw(2 * length, bytes);
        return new String(bytes, charset);
    }

    public final long readLong(BinaryBuffer buffer) throws DeviceUtils {
        byte[] ordered;
        long result = 0L;
        switch (this.kind) {
            case 0:
                ordered = new byte[8];
                buffer.readRaw(8, ordered);
                for (int i = 0; i < 8; i++) {
                    // The first byte ends up most significant: bytes {0,0,0,0,0,0,1,2} give
                    // 0x0102, which is 258.
                    result = (result << 8) | (ordered[i] & 0xFF);
                }
                break;
            default:
                ordered = new byte[8];
                buffer.readRaw(8, ordered);
                // Walking from the last byte makes ordered[7] the most significant, so the same
                // bytes give 0x0201000000000000.
                for (int i = 7; i >= 0; i--) {
                    result = (result << 8) | (ordered[i] & 0xFF);
                }
                break;
        }
        return result;
    }

    public final int readUnsignedShort(BinaryBuffer buffer) throws DeviceUtils {
        byte[] ordered;
        switch (this.kind) {
            case 0:
                ordered = new byte[2];
                buffer.readRaw(2, ordered);
                // The 0xFF00 and 0xFF masks strip sign extension from negative bytes, which keeps
                // the result in 0..65535. For example, big-endian bytes {0xFF, 0x01} give 65281.
                return ((ordered[0] << 8) & 0xFF00) | (ordered[1] & 0xFF);
            default:
                ordered = new byte[2];
                buffer.readRaw(2, ordered);
                return (ordered[0] & 0xFF) | ((ordered[1] << 8) & 0xFF00);
        }
    }

    public final long readUnsignedInt(BinaryBuffer buffer) throws DeviceUtils {
        byte[] ordered;
        long result;
        switch (this.kind) {
            case 0:
                ordered = new byte[4];
                buffer.readRaw(4, ordered);
                // The shift happens in int and is then widened, so a top byte of 0x80 first
                // becomes a negative long. The 0xFF000000L mask keeps only bits 24 to 31, which
                // makes the result 2147483648.
                result = ((long) (ordered[0] << 24)) & 0xFF000000L;
                result |= ((long) (ordered[1] << 16)) & 0xFF0000L;
                result |= ((long) (ordered[2] << 8)) & 0xFF00L;
                result |= ((long) ordered[3]) & 0xFFL;
                break;
            default:
                ordered = new byte[4];
                buffer.readRaw(4, ordered);
                result = ((long) ordered[0]) & 0xFFL;
                result |= ((long) (ordered[1] << 8)) & 0xFF00L;
                result |= ((long) (ordered[2] << 16)) & 0xFF0000L;
                result |= ((long) (ordered[3] << 24)) & 0xFF000000L;
                break;
        }
        return result;
    }

    public final long readUnsignedLong(BinaryBuffer buffer) throws DeviceUtils {
        long v;
        switch (this.kind) {
            case 0:
                // Java evaluates the left operand first, so the first four bytes read here become
                // the high half. Swapping the operands would swap the halves.
                v = (readUnsignedInt(buffer)<<32)+(readUnsignedInt(buffer) & 0xFFFFFFFFL);
                break;
            default:
                // Here the first readUnsignedInt call supplies the low half and the second
                // supplies the high half.
                v = (readUnsignedInt(buffer) & 0xFFFFFFFFl)+(readUnsignedInt(buffer) << 32);
                break;
        }
        // A high half of 0x80000000 or more sets the sign bit of v, so such values throw instead
        // of coming back negative.
        if (v < 0) {
            throw new DeviceUtils("Cannot handle values > 9223372036854775807");
        }
        return v;
    }

    public final void writeLong(BinaryBuffer buffer, long value) {
        byte[] ordered;
        switch (this.kind) {
            case 0:
                // The most significant byte is written first: 258 ends in the bytes 1 and 2.
                ordered = new byte[]{
                        (byte) (value >> 56), (byte) (value >> 48),
                        (byte) (value >> 40), (byte) (value >> 32),
                        (byte) (value >> 24), (byte) (value >> 16),
                        (byte) (value >> 8), (byte) value};
                buffer.writeRaw(ordered.length, ordered);
                break;
            default:
                ordered = new byte[]{
                        (byte) value, (byte) (value >> 8),
                        (byte) (value >> 16), (byte) (value >> 24),
                        (byte) (value >> 32), (byte) (value >> 40),
                        (byte) (value >> 48), (byte) (value >> 56)};
                buffer.writeRaw(ordered.length, ordered);
                break;
        }
    }

    public final void writeUnsignedShort(BinaryBuffer buffer, int value) {
        byte[] ordered;
        switch (this.kind) {
            case 0:
                // The range is checked before anything is written, so a value of 65536 or -1
                // throws and leaves the buffer untouched.
                if (value < 0 || value > 65535) {
                    throw new IllegalArgumentException(DecoderUtil.concat2("Invalid uint16 value: ", String.valueOf(value)));
                }
                // For example, 0x1234 is written as {0x12, 0x34}, while the little-endian branch
                // writes {0x34, 0x12}.
                ordered = new byte[]{(byte) (value >> 8), (byte) value};
                buffer.writeRaw(ordered.length, ordered);
                break;
            default:
                if (value < 0 || value > 65535) {
                    throw new IllegalArgumentException(DecoderUtil.concat2("Invalid uint16 value: ", String.valueOf(value)));
                }
                ordered = new byte[]{(byte) value, (byte) (value >> 8)};
                buffer.writeRaw(ordered.length, ordered);
                break;
        }
    }

    public final void writeString(BinaryBuffer buffer, String arg) {
        byte[] result;
        switch (this.kind) {
            case 0:
                // No zero pair is appended, so readNullTerminatedString cannot read this text back
                // unless the caller writes the terminator.
                result = arg.getBytes(Charsets.UTF_16BE);
                buffer.writeRaw(result.length, result);
                break;
            default:
                result = arg.getBytes(Charsets.UTF_16LE);
                buffer.writeRaw(result.length, result);
                break;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "big endian";
            default:
                return "little endian";
        }
    }
}
