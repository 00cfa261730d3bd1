package buffer;

/**
 * Base of the decoder input and output buffers: the flag bits set on the buffer.
 */
public abstract class BaseBuffer {
    public int flags;
}
