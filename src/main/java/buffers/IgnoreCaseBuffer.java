package buffers;

/** A buffer whose bytes compare without regard to ASCII case. */
public interface IgnoreCaseBuffer extends DataBuffer {
}
