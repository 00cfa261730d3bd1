/*
 * Contract for a keyed disk cache: store media, look up files, clear everything.
 */
package cache.memory;

import java.io.File;

import app.image.CacheKey;

import app.media3.MediaHolder;

public interface DiskCache {
    void clear();

    File getFile(CacheKey key);

    void put(CacheKey key, MediaHolder mediaHolder);
}
