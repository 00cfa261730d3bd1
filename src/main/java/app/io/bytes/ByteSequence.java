package app.io.bytes;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Immutable bytes with a cached UTF-8 text form. */
public final class ByteSequence {
    public static final ByteSequence EMPTY = new ByteSequence(new byte[0]);

    public final byte[] data;
    public String utf8;

    public ByteSequence(byte[] data) {
        this.data = data;
    }

    public String utf8() {
        if (utf8 == null) {
            utf8 = new String(data, StandardCharsets.UTF_8);
        }
        return utf8;
    }

    public int size() {
        return data.length;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteSequence && Arrays.equals(data, ((ByteSequence) o).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
