/*
 * Feeds stream bytes into a BufferPool ring buffer under the pool's lock and wakes readers on its
 * condition after each write. When the ring is full it discards the oldest bytes rather than
 * blocking the writer. close only marks end-of-stream, so readers can drain what remains and then
 * stop.
 */
package app.mpegts;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import buffer.BufferPool;

public final class LiveTsOutputStream extends OutputStream {
    public final BufferPool buffer;

    public LiveTsOutputStream(BufferPool pool) {
        this.buffer = pool;
    }

    @Override
    public void write(int i) throws IOException {
        // A single byte goes through the array path, so it gets the same locking and overflow
        // handling.
        write(new byte[]{(byte) i}, 0, 1);
    }

    @Override
    public void write(byte[] data, int off, int len) throws IOException {
        // A null array or a non-positive length is ignored without error.
        if (data == null || len <= 0) return;
        BufferPool pool = this.buffer;
        byte[] buf = (byte[]) pool.data;
        ReentrantLock lock = (ReentrantLock) pool.lock;
        lock.lock();
        try {
            // Writing after close or end-of-stream fails loudly instead of silently discarding
            // data.
            if (pool.closed || pool.eof) throw new IOException("LiveTsBuffer closed");
            int offset = off;
            while (len > 0) {
                int capacity = pool.capacity;
                int space = capacity - pool.count;
                if (space <= 0) {
                    // 缓冲区已满时丢弃最旧的数据
                    int dropped = Math.min(pool.count, Math.max(32768, len));
                    pool.readPos = (pool.readPos + dropped) % capacity;
                    pool.count = pool.count - dropped;
                    space = capacity - pool.count;
                }
                int toWrite = Math.min(len, space);
                int tailSpace = capacity - pool.writePos;
                // A write that crosses the array end is split in two: the first part fills up to
                // capacity, and the remainder wraps to index 0.
                int first = Math.min(toWrite, tailSpace);
                System.arraycopy(data, offset, buf, pool.writePos, first);
                if (toWrite > first) {
                    System.arraycopy(data, offset + first, buf, 0, toWrite - first);
                }
                pool.writePos = (pool.writePos + toWrite) % capacity;
                pool.count = pool.count + toWrite;
                offset += toWrite;
                len -= toWrite;
            }
            ((Condition) pool.cond).signalAll();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void flush() {}

    @Override
    public void close() {
        BufferPool pool = this.buffer;
        ((ReentrantLock) pool.lock).lock();
        try {
            pool.eof = true;
            ((Condition) pool.cond).signalAll();
        } finally {
            ((ReentrantLock) pool.lock).unlock();
        }
    }
}
