package buffers;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/** A cached header name with its index in the cache (-1 when not registered); equal ignoring case. */
public class CachedEntry extends BufferView implements IgnoreCaseBuffer {
    public final String name;
    public final int ordinal;

    public CachedEntry(String name, int ordinal) {
        super(0, 0, name.getBytes(StandardCharsets.ISO_8859_1).length, 0);
        this.name = name;
        this.ordinal = ordinal;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CachedEntry && ((CachedEntry) o).name.equalsIgnoreCase(name);
    }

    @Override
    public int hashCode() {
        return name.toLowerCase(Locale.US).hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
