package streams;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Passes reads through and adds the number of bytes read (or skipped) to counter[0], so a progress
 * tracker sharing that cell sees how far the source has been consumed.
 */
public final class CountingInputStream extends FilterInputStream {
    public final long[] counter;
    public final int kind;

    /**
     * kind is kept as given and not read.
     */
    public CountingInputStream(InputStream in, long[] counter, int kind) {
        super(in);
        this.counter = counter;
        this.kind = kind;
    }

    @Override
    public int read() throws IOException {
        int b = in.read();
        if (b >= 0) {
            counter[0]++;
        }
        return b;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        int n = in.read(buf, off, len);
        if (n > 0) {
            counter[0] += n;
        }
        return n;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = in.skip(n);
        if (skipped > 0) {
            counter[0] += skipped;
        }
        return skipped;
    }
}
