/*
 * Streams tar members in order over one InputStream. getNextEntry parses headers and leaves the
 * current member's byte count in remaining and its block fill in padding. read draws those data
 * bytes down. The next getNextEntry call skips whatever is left. read is only meaningful after
 * getNextEntry has returned an entry. GNU 'L' records and pax 'x' records only supply the name of
 * the entry that follows them.
 */
package tar;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a ustar/GNU tar stream entry by entry: getNextEntry skips what is left of the current
 * member and parses the next 512-byte header (GNU long names and pax path records included);
 * read returns the current member's data and -1 at its end.
 */
public final class TarReader implements AutoCloseable {
    private final InputStream in;
    private final byte[] header = new byte[512];
    /**
     * Data bytes of the current member not yet returned by read.
     */
    private long remaining;
    /**
     * Zero fill after the data up to the next 512-byte boundary; for size 1000 it is (512 - 488) %
     * 512 = 24, so 1024 bytes follow the header.
     */
    private long padding;

    public TarReader(InputStream in) {
        this.in = in;
    }

    public TarEntry getNextEntry() throws IOException {
        String longName = null;
        while (true) {
            // Skipping remaining plus padding reaches the next header even when the caller read
            // the data only in part or not at all.
            skipFully(remaining + padding);
            remaining = 0;
            padding = 0;
            if (!readBlock(header)) {
                return null;
            }
            // An all-zero block marks the end of the archive, so it is reported as null, just like
            // a clean end of stream.
            if (isZeroBlock(header)) {
                return null;
            }
            String name = cString(header, 0, 100);
            String prefix = cString(header, 345, 155);
            // The prefix field is joined to the name only when byte 257 starts the ustar magic.
            if (!prefix.isEmpty() && header[257] == 'u') {
                name = prefix + "/" + name;
            }
            long size = parseNumber(header, 124, 12);
            // A NUL type byte is treated as a regular file.
            char type = (char) (header[156] == 0 ? '0' : header[156]);
            remaining = size;
            padding = (512 - size % 512) % 512;
            if (type == 'L') {
                // readData zeroes remaining but not padding, so the loop top still skips the fill
                // before the real header. longName carries over to that header.
                longName = new String(readData(size), StandardCharsets.UTF_8).replace("\0", "");
                continue;
            }
            if (type == 'x' || type == 'g') {
                String path = paxPath(readData(size));
                // Global 'g' records are consumed, but their path is not used.
                if (type == 'x' && path != null) {
                    longName = path;
                }
                continue;
            }
            return new TarEntry(longName != null ? longName : name, size, type);
        }
    }

    public int read(byte[] buf) throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        // Capping the read at remaining keeps it from running into padding or the next header.
        int n = in.read(buf, 0, (int) Math.min(buf.length, remaining));
        if (n < 0) {
            throw new EOFException("truncated tar entry");
        }
        remaining -= n;
        return n;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }

    private byte[] readData(long size) throws IOException {
        byte[] data = new byte[(int) size];
        int off = 0;
        while (off < data.length) {
            int n = in.read(data, off, data.length - off);
            if (n < 0) {
                throw new EOFException("truncated tar header data");
            }
            off += n;
        }
        remaining = 0;
        return data;
    }

    private static String paxPath(byte[] data) {
        String text = new String(data, StandardCharsets.UTF_8);
        for (String record : text.split("\n")) {
            int space = record.indexOf(' ');
            int eq = record.indexOf('=');
            // A record looks like "17 path=a/b.txt": the key lies between the first space and the
            // first '=', and the value is "a/b.txt".
            if (space > 0 && eq > space && "path".equals(record.substring(space + 1, eq))) {
                return record.substring(eq + 1);
            }
        }
        return null;
    }

    private boolean readBlock(byte[] block) throws IOException {
        int off = 0;
        while (off < block.length) {
            int n = in.read(block, off, block.length - off);
            if (n < 0) {
                // A stream that ends exactly on a block boundary is a normal end; one that ends
                // inside a header throws.
                if (off == 0) {
                    return false;
                }
                throw new EOFException("truncated tar header");
            }
            off += n;
        }
        return true;
    }

    private void skipFully(long n) throws IOException {
        byte[] scratch = null;
        while (n > 0) {
            long skipped = in.skip(n);
            // skip may return 0 without reaching the end, so reading into a scratch buffer forces
            // progress, and -1 there means the stream ended early.
            if (skipped <= 0) {
                if (scratch == null) {
                    scratch = new byte[8192];
                }
                int r = in.read(scratch, 0, (int) Math.min(scratch.length, n));
                if (r < 0) {
                    throw new EOFException("truncated tar entry");
                }
                skipped = r;
            }
            n -= skipped;
        }
    }

    private static boolean isZeroBlock(byte[] block) {
        for (byte b : block) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    private static String cString(byte[] buf, int off, int len) {
        int end = off;
        while (end < off + len && buf[end] != 0) {
            end++;
        }
        return new String(buf, off, end - off, StandardCharsets.UTF_8);
    }

    private static long parseNumber(byte[] buf, int off, int len) {
        // A set high bit selects GNU base-256: the remaining bytes are read big-endian, and the
        // first byte's low bits are ignored.
        if ((buf[off] & 0x80) != 0) {
            long v = 0;
            for (int i = off + 1; i < off + len; i++) {
                v = (v << 8) | (buf[i] & 0xff);
            }
            return v;
        }
        long v = 0;
        for (int i = off; i < off + len; i++) {
            byte b = buf[i];
            // Octal digits accumulate, so "00000001750" gives 1000. Leading spaces are skipped, a
            // NUL or a space after a nonzero value ends the field, and other bytes are passed
            // over.
            if (b >= '0' && b <= '7') {
                v = v * 8 + (b - '0');
            } else if (b != ' ' || v != 0) {
                if (b == 0 || b == ' ') {
                    break;
                }
            }
        }
        return v;
    }
}
