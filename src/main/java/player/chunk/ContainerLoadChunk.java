/*
 * Loads a chunk by feeding the data source into the loader callback's sample queue until it
 * reports that it has finished or the load is cancelled. The number of bytes consumed is stored in
 * bytesLoaded, so a later load call starts at that position instead of at the beginning.
 * onLoadStarted runs only on the first attempt.
 */
package player.chunk;

import app.tasks2.Assertions;
import datasource.DataSourceFactory;
import datasource.DataSpec;
import extractor.ChunkInputStream;
import extractor.NetworkDataSource;
import extractor.SampleHolder;
import output.OwnerRef;
import util.Util;

import java.io.IOException;

public final class ContainerLoadChunk extends PacketWriter {
   public final ChunkLoaderCallback loaderCallback;
   public OwnerRef dataSpec;
   /**
    * Volatile, so cancelLoad called from another thread is seen by the read loop.
    */
   public volatile boolean loadCanceled;
   public long bytesLoaded;

   public ContainerLoadChunk(
      DataSourceFactory dataSource,
      DataSpec dataSpec,
      androidx.media3.common.b_2 format,
      int bytesLoaded,
      Object trackSelectionData,
      ChunkLoaderCallback loaderCallback
   ) {
      super(
         dataSource,
         dataSpec,
         2,
         format,
         bytesLoaded,
         trackSelectionData,
         -9223372036854775807L,
         -9223372036854775807L
      );
      this.loaderCallback = loaderCallback;
   }

    @Override
   public final void load() throws IOException {
      // A bytesLoaded of 0 means nothing has been read yet, so only the first attempt reports a
      // start.
      if (this.bytesLoaded == 0L) {
         this.loaderCallback.onLoadStarted(this.dataSpec, -9223372036854775807L, -9223372036854775807L);
      }

      boolean finished = false;

      try {
         DataSpec loadDataSpec = this.spec.withPosition(this.bytesLoaded);
         ChunkInputStream inputStream = new ChunkInputStream(this.dataSource, loadDataSpec.position, this.dataSource.open(loadDataSpec));

         try {
            // Keep reading while the extractor returns 0 and the load is not canceled
            while (!finished && !this.loadCanceled) {
               SampleHolder sample = ChunkLoaderCallback.sampleHolder;
               int result = this.loaderCallback.sampleQueue.read(inputStream, sample);
               // A read result of 1 must never occur and throws through Assertions. A result of 0
               // continues the loop, and any other result ends it.
               Assertions.checkState(result != 1);
               finished = result != 0;
            }
         } finally {
            // The progress is saved even if reading throws or is cancelled. For example, a spec
            // starting at 0 that read to byte 4096 leaves bytesLoaded at 4096 for the next
            // attempt.
            this.bytesLoaded = inputStream.bytesRead - this.spec.position;
            if (this.loaderCallback.sink instanceof NetworkDataSource) {
               ;
            }
         }
      } finally {
         // The data source is closed on every path, including when opening it fails.
         Util.closeQuietly(this.dataSource);
      }

   }

    @Override
   public final void cancelLoad() {
      this.loadCanceled = true;
   }
}
