/*
 * Base for chunks that record a length. It passes a fixed 1 as the second integer argument to
 * PacketWriter, and subclasses report whether loading has finished.
 */
package player.chunk;

import datasource.DataSourceFactory;
import datasource.DataSpec;

public abstract class BoundedChunk extends PacketWriter {
   public final long chunkLength;

   public BoundedChunk(
      DataSourceFactory dataSource,
      DataSpec dataSpec,
      androidx.media3.common.b_2 trackFormat,
      int statusCode,
      Object metadata,
      long startTimeUs,
      long endTimeUs,
      long chunkLength
   ) {
      super(dataSource, dataSpec, 1, trackFormat, statusCode, metadata, startTimeUs, endTimeUs);
      trackFormat.getClass();
      this.chunkLength = chunkLength;
   }

   public long getLength() {
      // -1 passes through unchanged. Any other value is returned one higher, so 9 gives 10.
      return this.chunkLength != -1L ? 1L + this.chunkLength : -1L;
   }

   public abstract boolean isComplete();
}
