/*
 * Stream helpers with shared buffers. skip discards input by reading into buffers from a caller's
 * supplier, and BYTE_BUFFERS hands each thread its own byte buffer.
 */
package app.streams;

import app.suppliers.IndexedSupplier;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.Supplier;

/**
 * Instances of this class are not created.
 *
 */
public abstract class IoUtils {
  public static final byte[] EMPTY_BYTES = new byte[0];
  public static final BufferThreadLocal<byte[]> BYTE_BUFFERS = new BufferThreadLocal<>(new IndexedSupplier(2), 0);
  public static final byte[] SKIP_BUFFER = new byte[8192];

  public static long skip(InputStream input, long skip, Supplier<byte[]> bytes) throws IOException {
    if (skip < 0) {
      throw new IllegalArgumentException("Skip count must be non-negative, actual: " + skip);
    }
    long remaining = skip;
    // read may return fewer bytes than asked, so the loop repeats and the result is the count
    // actually skipped. For example, skipping 10000 with 8192-byte buffers on a 9000-byte stream
    // reads 8192, then 808, then hits EOF and returns 9000.
    while (remaining > 0) {
      final byte[] skipBuffer = bytes.get();
      final long n = input.read(skipBuffer, 0, (int) Math.min(remaining, skipBuffer.length));
      if (n < 0) { // EOF
        break;
      }
      remaining -= n;
    }
    return skip - remaining;
  }

  static {
    System.lineSeparator();
    new BufferThreadLocal<char[]>(new IndexedSupplier(3), 1);
  }

}
