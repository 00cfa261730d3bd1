package buffers;

/** A buffer with readable bytes from start() up to end(). */
public abstract class BaseBuffer implements DataBuffer {
    public abstract int start();

    public abstract int end();
}
