package app.image;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** A key of the image caches: equal keys write the same bytes into a digest. */
public interface CacheKey {
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDigest(MessageDigest messageDigest);

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();
}
