package app.image;

import app.pool.BufferPool;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Each query comes in a ByteBuffer and an InputStream form; orientation and alpha checks also
 * receive a BufferPool.
 */
public interface ImageTypeParser {
  ImageHeaderParser$ImageType parseType(ByteBuffer buffer) throws IOException;

  ImageHeaderParser$ImageType parseTypeStream(InputStream stream) throws IOException;

  int getOrientation(ByteBuffer buffer, BufferPool pool) throws IOException;

  int getOrientationStream(InputStream stream, BufferPool pool) throws IOException;

  boolean hasAlpha(ByteBuffer buffer, BufferPool pool) throws IOException;

  boolean hasAlphaStream(InputStream stream, BufferPool pool) throws IOException;
}
