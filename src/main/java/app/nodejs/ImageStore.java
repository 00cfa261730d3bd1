package app.nodejs;

import java.util.concurrent.ConcurrentHashMap;

/** Logo images already saved to the cache folder, by source url. */
public final class ImageStore {
    public static final ConcurrentHashMap<String, String> saved = new ConcurrentHashMap<>();
}
