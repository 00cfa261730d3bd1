package buffers;

/** A region of header bytes that the header cache can look up. */
public interface DataBuffer {
}
