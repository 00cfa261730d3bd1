package app.cache;

import android.util.LruCache;

/** A least-recently-used cache holding at most maxSize entries. */
public final class SizeCache extends LruCache<Object, Object> {
    public SizeCache(int maxSize) {
        super(maxSize);
    }
}
