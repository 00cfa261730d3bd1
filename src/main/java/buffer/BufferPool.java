package buffer;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Byte ring shared by one writer and one reader: the array, its lock and condition, and the
 * positions and flags that both sides update under the lock.
 */
public final class BufferPool {
    public final Object data;
    public final Object lock;
    public final Object cond;
    public final int capacity;
    public int count;
    public int readPos;
    public int writePos;
    public boolean closed;
    public boolean eof;

    public BufferPool(int capacity) {
        this.capacity = capacity;
        this.data = new byte[capacity];
        ReentrantLock reentrantLock = new ReentrantLock();
        this.lock = reentrantLock;
        Condition condition = reentrantLock.newCondition();
        this.cond = condition;
    }
}
