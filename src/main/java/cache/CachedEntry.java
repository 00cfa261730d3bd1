package cache;

/** A cached entry under one or more keys; the first key indexes it. */
public class CachedEntry {
    public long[] keys = new long[0];
}
