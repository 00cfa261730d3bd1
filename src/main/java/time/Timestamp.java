package time;

/** A Windows FILETIME value (100 ns units since 1601). */
public final class Timestamp {
    public final long value;

    public Timestamp(long value) {
        this.value = value;
    }
}
