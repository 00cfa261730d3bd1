package app.image;

import java.io.File;

/** Writes decoded data to a cache file. */
public interface DataEncoder {
    boolean encode(Object data, File file, Options options);
}
