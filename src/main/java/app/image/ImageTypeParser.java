/*
 * Declares image header inspection for Glide. It can find the image type, the orientation and
 * whether the image has alpha, each from either a ByteBuffer or an InputStream. The orientation
 * and alpha methods also receive an ArrayPool.
 */
package app.image;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageTypeParser {
  ImageType parseType(ByteBuffer buffer) throws IOException;

  ImageType parseTypeStream(InputStream stream) throws IOException;

  int getOrientation(ByteBuffer buffer, ArrayPool pool) throws IOException;

  int getOrientationStream(InputStream stream, ArrayPool pool) throws IOException;

  boolean hasAlpha(ByteBuffer buffer, ArrayPool pool) throws IOException;

  boolean hasAlphaStream(InputStream stream, ArrayPool pool) throws IOException;
}
