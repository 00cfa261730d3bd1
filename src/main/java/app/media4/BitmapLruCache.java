/*
 * Memory cache of bitmaps whose size budget is counted in kilobytes of pixel data, not in entries.
 */
package app.media4;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapLruCache
extends LruCache {
    @Override
    public final int sizeOf(Object key, Object value) {
        Bitmap bitmap = (Bitmap)value;
        if (bitmap == null) {
            return 0;
        }
        // Rounds down to whole kilobytes but charges at least 1, so a 500-byte bitmap costs 1 and
        // a null value costs 0.
        return Math.max(1, bitmap.getByteCount() / 1024);
    }

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }
}
