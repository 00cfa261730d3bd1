/*
 * Fixed view whose start() and end() return the offsets given at construction, while access and
 * flags are stored unchanged.
 */
package buffers;

/** A view over bytes start..end of a buffer. */
public class BufferView extends BaseBuffer {
    public final int access;
    public final int startIndex;
    public final int endIndex;
    public final int flags;

    public BufferView(int access, int start, int end, int flags) {
        this.access = access;
        this.startIndex = start;
        this.endIndex = end;
        this.flags = flags;
    }

    @Override
    public int start() {
        return startIndex;
    }

    @Override
    public int end() {
        return endIndex;
    }
}
