package app.stream;

/** In-memory byte queue: bytes are appended at the end and read from the front. */
public final class SegmentBuffer {
    public byte[] data = new byte[256];
    public int head;
    public long size;

    public byte readByte() {
        if (size == 0) {
            throw new IllegalStateException("size == 0");
        }
        byte b = data[head++];
        size--;
        return b;
    }

    /** Returns the count read, or -1 when empty. */
    public int read(byte[] dest, int offset, int length) {
        StreamUtils.checkOffsetAndCount(dest.length, offset, length);
        if (size == 0) {
            return -1;
        }
        int n = (int) Math.min(length, size);
        System.arraycopy(data, head, dest, offset, n);
        head += n;
        size -= n;
        return n;
    }

    public void write(byte[] src, int offset, int length) {
        int used = (int) size;
        if (head + used + length > data.length) {
            byte[] grown = new byte[Math.max(data.length * 2, used + length)];
            System.arraycopy(data, head, grown, 0, used);
            data = grown;
            head = 0;
        }
        System.arraycopy(src, offset, data, head + used, length);
        size += length;
    }
}
