/*
 * Adapts four kinds of byte holder to InputStream, choosing per call by the kind fixed at
 * construction: 0 is a BinaryReader, 1 a SegmentBuffer, 2 a SourceReader that refills its own
 * SegmentBuffer, and 3 a BufferPool ring buffer guarded by a ReentrantLock and a Condition. Each
 * method casts source to the type its kind expects, so a mismatched pair fails with
 * ClassCastException. Kind 3 is the blocking path: read waits on the pool's condition until bytes
 * arrive, eof is set or the pool is closed, and close wakes every waiting reader. skip and the
 * single-array read handle kind 0 themselves and defer to InputStream for the other kinds.
 */
package app.binary;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import checks.NullCheckUtils;
import buffer.BufferPool;
import app.stream.SegmentBuffer;
import app.stream.SourceReader;
import app.stream.StreamUtils;

/** Input stream over one of several byte sources, selected by {@code kind}. */
public final class SourceInputStream extends InputStream {
    public final int kind;
    /**
     * Its runtime type must match kind, because every method casts it without checking.
     */
    public final Object source;

    public SourceInputStream(Object source, int kind) {
        super();
        this.kind = kind;
        this.source = source;
    }

    private final void noOp() {
    }

    @Override // java.io.InputStream
    public final int available() throws IOException {
        switch (this.kind) {
            case 0:
                return ((BinaryReader) this.source).available();
            case 1:
                // size is a long, so it is capped at Integer.MAX_VALUE to fit the int that
                // available returns.
                return (int) Math.min(((SegmentBuffer) this.source).size, 2147483647L);
            case 2:
                SourceReader reader = (SourceReader) this.source;
                // A closed reader throws instead of reporting zero bytes.
                if (reader.closed) {
                    throw new IOException("closed");
                }
                SegmentBuffer buffer = reader.buffer;
                return (int) Math.min(buffer.size, 2147483647L);
            default:
                BufferPool bufferPool = (BufferPool) this.source;
                // The count is read under the pool's lock so that it is consistent with concurrent
                // writers and readers.
                ReentrantLock reentrantLock = (ReentrantLock) bufferPool.lock;
                reentrantLock.lock();
                try {
                    return bufferPool.count;
                } finally {
                    reentrantLock.unlock();
                }
        }
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {

        switch (this.kind) {
            case 1:
                // Closing a plain SegmentBuffer stream does nothing, so the buffer stays readable.
                return;
            case 2:
                ((SourceReader) this.source).close();
                return;
            case 3:
                BufferPool bufferPool = (BufferPool) this.source;
                ReentrantLock reentrantLock = (ReentrantLock) bufferPool.lock;
                reentrantLock.lock();
                try {
                    // Resetting count and both positions discards any unread bytes. Woken readers
                    // then find count 0 and return -1 if eof is set, or throw "closed" otherwise.
                    bufferPool.closed = true;
                    bufferPool.count = 0;
                    bufferPool.readPos = 0;
                    bufferPool.writePos = 0;
                    ((Condition) bufferPool.cond).signalAll();
                    return;
                } finally {
                    reentrantLock.unlock();
                }
            default:
                // InputStream's own close does nothing, so kind 0 and unknown kinds keep their
                // source open.
                super.close();
                return;
        }
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {

        switch (this.kind) {
            case 0:
                try {
                    // Masking with 255 maps the byte to 0..255, so -1 can only mean end of stream.
                    // DeviceUtils is wrapped so that callers see only IOException.
                    return ((BinaryReader) this.source).readByte() & 255;
                } catch (DeviceUtils e) {
                    throw new IOException(e);
                }
            case 1:
                SegmentBuffer buffer = (SegmentBuffer) this.source;
                // An empty buffer reports end of stream at once, without blocking.
                return buffer.size > 0 ? buffer.readByte() & 255 : -1;
            case 2:
                SourceReader reader = (SourceReader) this.source;
                if (reader.closed) {
                    throw new IOException("closed");
                }
                SegmentBuffer readerBuffer = reader.buffer;
                // The source is asked for up to 8192 more bytes only when the buffer is empty. A
                // -1 from the source means end of stream.
                if (readerBuffer.size == 0 && reader.source.read(readerBuffer, 8192L) == -1) {
                    return -1;
                }
                return readerBuffer.readByte() & 255;
            default:
                byte[] single = new byte[1];
                // This delegates to the three-argument read, which blocks for kind 3. A negative
                // result becomes -1; otherwise the one byte is masked to 0..255.
                return read(single, 0, 1) < 0 ? -1 : single[0] & 255;
        }
    }

    @Override // java.io.InputStream
    public long skip(long n) throws IOException {

        switch (this.kind) {
            case 0:
                ((BinaryReader) this.source).readPosition += (int) n;
                return n;
            default:
                return super.skip(n);
        }
    }

    @Override // java.lang.Object
    public String toString() {
        switch (this.kind) {
            case 1:
                return this.source + ".inputStream()";
            case 2:
                return this.source + ".inputStream()";
            default:
                return super.toString();
        }
    }

    @Override // java.io.InputStream
    public int read(byte[] dest) throws IOException {

        switch (this.kind) {
            case 0:
                try {
                    ((BinaryReader) this.source).readRaw(dest.length, dest);
                    return dest.length;
                } catch (DeviceUtils e) {
                    throw new IOException(e);
                }
            default:
                return super.read(dest);
        }
    }

    @Override // java.io.InputStream
    public int read(byte[] dest, int offset, int length) throws IOException {

        int pending;
        int count;
        switch (this.kind) {
            case 1:
                NullCheckUtils.checkNotNull(dest, "sink");
                return ((SegmentBuffer) this.source).read(dest, offset, length);
            case 2:
                NullCheckUtils.checkNotNull(dest, "data");
                SourceReader reader = (SourceReader) this.source;
                if (reader.closed) {
                    throw new IOException("closed");
                }
                // Offset and length are checked against the array before the source is touched.
                StreamUtils.checkOffsetAndCount(dest.length, offset, length);
                SegmentBuffer buffer = reader.buffer;
                // The buffer is refilled only when empty, so the result may be fewer than length
                // bytes.
                if (buffer.size == 0 && reader.source.read(buffer, 8192L) == -1) {
                    return -1;
                }
                return buffer.read(dest, offset, length);
            case 3:
                // A null array or a non-positive length returns 0 without taking the lock.
                if (dest == null || length <= 0) {
                    return 0;
                }
                BufferPool bufferPool = (BufferPool) this.source;
                byte[] data = (byte[]) bufferPool.data;
                int capacity = bufferPool.capacity;
                ReentrantLock reentrantLock = (ReentrantLock) bufferPool.lock;
                reentrantLock.lock();
                try {
                    while (true) {
                        pending = bufferPool.count;
                        if (pending != 0) {
                            // The copy wraps around the ring. For example, with capacity 8,
                            // readPos 6, 5 bytes pending and length 4, count is 4 and min is 2.
                            // That copies data[6..7], then data[0..1], sets readPos to (6 + 4) % 8
                            // = 2 and leaves 1 byte pending.
                            count = Math.min(length, pending);
                            int min = Math.min(count, capacity - bufferPool.readPos);
                            System.arraycopy(data, bufferPool.readPos, dest, offset, min);
                            if (count > min) {
                                System.arraycopy(data, 0, dest, offset + min, count - min);
                            }
                            bufferPool.readPos = (bufferPool.readPos + count) % capacity;
                            bufferPool.count -= count;
                            break;
                        } else if (bufferPool.eof) {
                            count = -1;
                            break;
                        } else if (bufferPool.closed) {
                            throw new IOException("closed");
                        } else {
                            try {
                                ((Condition) bufferPool.cond).await();
                            } catch (InterruptedException unused) {
                                // The interrupt flag is restored before the IOException is thrown,
                                // so callers can still detect the interrupt.
                                Thread.currentThread().interrupt();
                                throw new IOException("interrupted");
                            }
                        }
                    }
                } finally {
                    reentrantLock.unlock();
                }
                // The result is the number of bytes copied, between 1 and length, or -1 at end of
                // stream.
                return count;
            default:
                return super.read(dest, offset, length);
        }
    }
}
